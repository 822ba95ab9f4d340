/*
 * Builds a ThemeConfig through steps in a fixed order: begin, then candidate background, then
 * candidate separator, then optional light-theme, icon and font choices, then build. Each step
 * object wraps the same ThemeConfig, so every setting lands in the one object that build returns.
 */
package picedit.traslatekeyboard.kannadakeyboard;

public class ThemeBuilder{
    public boolean enabled=false;
    private ThemeConfig config;
    /**
     * The icon directory and font get defaults here, and later steps may overwrite them.
     */
    public ThemeBuilder(int id,String name){
        config=new ThemeConfig();
        config.setId(id);
        config.setName(name);
        config.setIconDir("themes/material/");
        config.setFont("helvetica");
    }
    /**
     * One color fills the background, the key background and the popup text.
     */
    public SourceStep begin(String backgroundColor){
        config.setBackgroundColor(backgroundColor);
        config.setKeyBackgroundColor(backgroundColor);
        config.setPopupTextColor(backgroundColor);
        return new SourceStep(config);
    }
    public  class SourceStep{
        private ThemeConfig config;
        public SourceStep(ThemeConfig config){
            this.config=config;
        }
        public TitleStep withCandidateBackgroundColor(String color){
            config.setCandidateBackgroundColor(color);
            return new TitleStep(config);
        }
    }
    public class TitleStep{
        private ThemeConfig config;
        public TitleStep(ThemeConfig config){
            this.config=config;

        }
        public ColorStep withCandidateSeparatorColor(String color){
            config.setCandidateSeparatorColor(color);
            return new ColorStep(config);
        }
    }
    public class ColorStep{
        private boolean lightTheme=false;
        private ThemeConfig config;
        public ColorStep(ThemeConfig config){
            this.config=config;
        }
        /**
         * Overwrites any icon directory set earlier. A later withIconDir overrides it in turn,
         * while lightTheme stays true.
         */
        public ColorStep useLightTheme(){
            lightTheme=true;
            this.config.setIconDir("themes/material-light/");
            return this;
        }
        public ColorStep withIconDir(String iconDir){
            config.setIconDir(iconDir);
            return this;
        }
        public ColorStep withFont(String font){
            config.setFont(font);
            return this;
        }
        /**
         * Marks the theme not free (setFree(0)) and sets the key color and both candidate colors
         * to 212121 for light themes, ffffff otherwise. The returned object is the shared one, so
         * further calls on this step still change it.
         */
        public ThemeConfig build(){
            config.setFree(0);
            String iconFG=(lightTheme)?"212121":"ffffff";

            config.setKeyColor(iconFG);
            config.setCandidatePrimaryColor(iconFG);
            config.setCandidateSecondaryColor(iconFG);
            return config;
        }
    }
}
