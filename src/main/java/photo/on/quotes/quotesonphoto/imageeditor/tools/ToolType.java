/*
 * Constant order is the row order of ToolsAdapter and of its label array.
 */
package photo.on.quotes.quotesonphoto.imageeditor.tools;

/**
 * The editor's tools, in the order the tool bar lists them.
 */
public enum ToolType {
    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    STICKER
}
