package picedit.traslatekeyboard.kannadakeyboard;

public class ThemeBuilder{
    public boolean enabled=false;
    private ThemeConfig config;
    public ThemeBuilder(int id,String author){
        config=new ThemeConfig();
        config.setId(id);
        config.setAuthor(author);
        config.setVersion("themes/material/");
        config.setFont("helvetica");
    }
    public SourceStep begin(String icon){
        config.setFolder(icon);
        config.setIconUrl(icon);
        config.setDescription(icon);
        return new SourceStep(config);
    }
    public  class SourceStep{
        private ThemeConfig config;
        public SourceStep(ThemeConfig config){
            this.config=config;
        }
        public TitleStep withSource(String source){
            config.setSource(source);
            return new TitleStep(config);
        }
    }
    public class TitleStep{
        private ThemeConfig config;
        public TitleStep(ThemeConfig config){
            this.config=config;

        }
        public ColorStep withTitle(String title){
            config.setTitle(title);
            return new ColorStep(config);
        }
    }
    public class ColorStep{
        private boolean lightTheme=false;
        private ThemeConfig config;
        public ColorStep(ThemeConfig config){
            this.config=config;
        }
        public ColorStep useLightTheme(){
            lightTheme=true;
            this.config.setVersion("themes/material-light/");
            return this;
        }
        public ColorStep withPreview(String preview){
            config.setVersion(preview);
            return this;
        }
        public ColorStep withFont(String font){
            config.setFont(font);
            return this;
        }
        public ThemeConfig build(){
            config.setDark(0);
            String iconFG=(lightTheme)?"212121":"ffffff";

            config.setPreview(iconFG);
            config.setIcon(iconFG);
            config.setThumbnail(iconFG);
            return config;
        }
    }
}
