package core.photo.editor.module.tools.text;

/** What the text editor hands back: the text typed. */
public class TextInfo {
    public String text;

    public TextInfo(String text) {
        this.text = text;
    }
}
