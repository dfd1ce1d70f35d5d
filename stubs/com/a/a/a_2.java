// Stand-in for the ad library's obfuscated ad listener (com.a.a, renamed a_2 by the decompiler).
package com.a.a;

public interface a_2 {
    void b();
}
