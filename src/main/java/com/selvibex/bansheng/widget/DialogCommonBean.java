/*
 * Holds display options for a two-button dialog: the two button labels, their text colours and the
 * alignment, all stored as raw strings for the dialog to parse. It also holds whether the left
 * button shows.
 */
package com.selvibex.bansheng.widget;

/** How DialogCommon shows its buttons and text. */
public class DialogCommonBean {
    private String btnTextL;
    private String btnTextR;
    private String textLColor;
    private String textRColor;
    private String textAlignType;
    /**
     * Boxed, so an unset value is null rather than false and must be checked before unboxing.
     */
    private Boolean btnLeftIsVisibility;

    public String getBtnTextL() { return btnTextL; }
    public void setBtnTextL(String btnTextL) { this.btnTextL = btnTextL; }
    public String getBtnTextR() { return btnTextR; }
    public void setBtnTextR(String btnTextR) { this.btnTextR = btnTextR; }
    public String getTextLColor() { return textLColor; }
    public void setTextLColor(String textLColor) { this.textLColor = textLColor; }
    public String getTextRColor() { return textRColor; }
    public void setTextRColor(String textRColor) { this.textRColor = textRColor; }
    public String getTextAlignType() { return textAlignType; }
    public void setTextAlignType(String textAlignType) { this.textAlignType = textAlignType; }
    public Boolean getBtnLeftIsVisibility() { return btnLeftIsVisibility; }
    public void setBtnLeftIsVisibility(Boolean btnLeftIsVisibility) { this.btnLeftIsVisibility = btnLeftIsVisibility; }
}
