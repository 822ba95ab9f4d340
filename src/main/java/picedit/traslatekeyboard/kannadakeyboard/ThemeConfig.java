/*
 * Holds one theme's id, name, font, free flag, colors and icon directory, with getters and
 * setters. It can also write all of them as one parenthesized row of text. Colors are plain
 * strings in whatever form callers pass, such as six hex digits with no prefix from ThemeBuilder.
 */
package picedit.traslatekeyboard.kannadakeyboard;

public class ThemeConfig {
    private int id;
    private String keyColor;
    private String name;
    private String font;
    private String backgroundColor;
    private String candidatePrimaryColor;
    private String keyBackgroundColor;
    private String iconDir;
    /**
     * Stored as a boolean but set from an int.
     */
    private boolean free;
    private String candidateBackgroundColor;
    private String candidateSeparatorColor;
    private String popupTextColor;
    private String candidateSecondaryColor;

    public String getCandidateSecondaryColor() {
        return candidateSecondaryColor;
    }

    public void setCandidateSecondaryColor(String candidateSecondaryColor) {
        this.candidateSecondaryColor = candidateSecondaryColor;
    }

    /**
     * Only 1 makes the theme free; 0, 2 or -1 all give false.
     */
    public void setFree(int f){
        this.free=f==1;
    }
    public void setPopupTextColor(String popupTextColor) {
        this.popupTextColor = popupTextColor;
    }

    public boolean isFree(){
        return this.free;
    }
    public String getPopupTextColor() {
        return popupTextColor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCandidateSeparatorColor(String candidateSeparatorColor) {
        this.candidateSeparatorColor = candidateSeparatorColor;
    }

    public String getCandidateSeparatorColor() {
        return candidateSeparatorColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getName() {
        return name;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getFont() {
        return font;
    }

    public void setKeyBackgroundColor(String keyBackgroundColor) {
        this.keyBackgroundColor = keyBackgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setKeyColor(String keyColor) {
        this.keyColor = keyColor;
    }

    public String getKeyBackgroundColor() {
        return keyBackgroundColor;
    }

    public void setCandidateBackgroundColor(String candidateBackgroundColor) {
        this.candidateBackgroundColor = candidateBackgroundColor;
    }

    public String getKeyColor() {
        return keyColor;
    }

    public void setCandidatePrimaryColor(String candidatePrimaryColor) {
        this.candidatePrimaryColor = candidatePrimaryColor;
    }

    public String getCandidateBackgroundColor() {
        return candidateBackgroundColor;
    }

    public String getCandidatePrimaryColor() {
        return candidatePrimaryColor;
    }

    public void setIconDir(String iconDir) {
        this.iconDir = iconDir;
    }
    /**
     * Writes id, name, font, free, background, key background, key, candidate background, primary,
     * secondary, separator, popup text and icon dir, in that order. Strings go inside single
     * quotes as they are, free becomes 1 or 0, and a null field prints as null inside the quotes.
     * For example, new ThemeBuilder(3,"Dark").begin("000000")…build() gives a row starting
     * "(3,'Dark','helvetica',0,'000000','000000','ffffff',".
     */
    public String toRowString(){
        return "("+getId()+",'"+getName()+"'" +
                ",'"+getFont()+"'" +
                ","+ (isFree()?"1":"0") +
                ",'"+getBackgroundColor()+"'" +
                ",'"+getKeyBackgroundColor()+"'" +
                ",'"+getKeyColor()+"'" +
                ",'"+getCandidateBackgroundColor()+"'" +
                ",'"+getCandidatePrimaryColor()+"'" +
                ",'"+getCandidateSecondaryColor()+"'" +
                ",'"+getCandidateSeparatorColor()+"'" +
                ",'"+getPopupTextColor()+"'" +
                ",'"+getIconDir()+"'" +
                ")";
    }

    public String getIconDir() {
        return this.iconDir;
    }
}
