package app.editor.main;

/** The tool the editor is in; NONE when no tool panel is open. */
public enum EditMode {
    NONE, STICKER, BRUSH, FILTER
}
