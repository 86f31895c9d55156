package zyxd.ycm.live.bean;

/**
 * One highlighted part of a dialog text (IKnowDialog / SelectDialog2 applySpecialStyles): the
 * substring and how it is drawn. Color is "#RRGGBB" (empty keeps the text color); text size is in
 * dp, 0 keeps the view's size.
 */
public class TextSpecialStyle {
    private String content;
    private String color;
    private boolean bold;
    private boolean underLine;
    private float textSize;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
