package org.melsatia;

/**
 * What Callback.onResponse receives; nothing reads its contents.
 */
public class Response {
}
