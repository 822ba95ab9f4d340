package picedit.traslatekeyboard.kannadakeyboard;

public class ThemeConfig {
    private int id;
    private String preview;
    private String author;
    private String font;
    private String folder;
    private String icon;
    private String iconUrl;
    private String version;
    private boolean dark;
    private String source;
    private String title;
    private String description;
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDark(int f){
        this.dark=f==1;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDark(){
        return this.dark;
    }
    public String getDescription() {
        return description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getId() {
        return id;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getAuthor() {
        return author;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFont() {
        return font;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFolder() {
        return folder;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPreview() {
        return preview;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSource() {
        return source;
    }

    public String getIcon() {
        return icon;
    }

    public void setVersion(String version) {
        this.version = version;
    }
    public String toRowString(){
        return "("+getId()+",'"+getAuthor()+"'" +
                ",'"+getFont()+"'" +
                ","+ (isDark()?"1":"0") +
                ",'"+getFolder()+"'" +
                ",'"+getIconUrl()+"'" +
                ",'"+getPreview()+"'" +
                ",'"+getSource()+"'" +
                ",'"+getIcon()+"'" +
                ",'"+getThumbnail()+"'" +
                ",'"+getTitle()+"'" +
                ",'"+getDescription()+"'" +
                ",'"+getVersion()+"'" +
                ")";
    }

    public String getVersion() {
        return this.version;
    }
}
