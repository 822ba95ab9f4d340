/*
 * Keeps the keyboard's settings in the private SharedPreferences file "SETTINGS" and caches each
 * value in a field that the getters read. Each setter updates its field, then commits the new
 * value. Any change to the file fires onSharedPreferenceChanged, which reloads every cached field.
 * The theme name is stored Base64-encoded, and the list of theme names comes from ThemeDatabase
 * when the object is built.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Settings2 implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static Settings2 instance=null;
    /**
     * Static and assigned in the constructor, so it is null until the first Settings2 is built.
     */
    public static SharedPreferences prefs;
    /**
     * Set in the constructor to 24*60*60*1000 = 86400000 ms; hourMillis is 60*60*1000 = 3600000
     * ms.
     */
    public static Long dayMillis;
    public static Long hourMillis;
    /**
     * Stored default for "theme_selected", so loadPreferences decodes it to "premium" when no
     * theme has been saved.
     */
    private static final String premiumKey = encode("premium");
    private static final Long noValue = (long) -1;

    private ThemeDatabase themeStore;
    private boolean vibrate;
    private boolean insertSpace;
    private boolean autoReplace;
    private boolean revertWord;
    private boolean smartPrediction;
    private boolean soundKey;
    private boolean whatsNew;
    private String themeSelected;
    /**
     * Filled with the database's theme names in the constructor; selectThemeAt indexes into it.
     */
    public List<String> themes=new ArrayList<>();

    /**
     * Shared by all setters, and each setter replaces it with a fresh editor before writing.
     */
    SharedPreferences.Editor editor;
    private Context context;
    public Settings2(Context context) {
        this.context=context;
        dayMillis=((long) 86400000);
        hourMillis=((long) 3600000);
        // prefs must be assigned before loadPreferences and before the listener is registered,
        // since both use it.
        prefs = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
        loadPreferences();
        themeStore= ThemeDatabase.getInstance(context);
        // The database is opened before getThemeNames is called on it.
        themeStore.openDatabase();
        themes=themeStore.getThemeNames();


    }

    /**
     * Synchronized so that concurrent first calls build only one instance, which keeps the
     * application context rather than the caller's.
     */
    public synchronized static Settings2 getInstance(Context context){
        if(instance==null){
            instance=new Settings2(context.getApplicationContext());
        }
        return instance;
    }

    public static String encode(String value){
        byte[] data = value.getBytes();
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
    public static String decode(String value) {
        byte[] data = Base64.decode(value, Base64.DEFAULT);
        return new String(data);
    }
    /**
     * Reads every cached setting with its default: vibrate, insert space, auto replace, smart
     * prediction and whats new default to true, while revert word and sound key default to false.
     */
    private void loadPreferences() {
        vibrate = prefs.getBoolean("vibrate", true);
        insertSpace=prefs.getBoolean("insert_space",true);
        autoReplace =prefs.getBoolean("auto_replace",true);
        revertWord=prefs.getBoolean("revert_word",false);
        themeSelected=decode(prefs.getString("theme_selected", premiumKey));
        smartPrediction=prefs.getBoolean("smart_prediction",true);
        soundKey=prefs.getBoolean("sound_key",false);
        whatsNew=prefs.getBoolean("whats_new",true);
    }
    public String getDataVersion(){
        return prefs.getString("data_version","default");
    }
    public void setDataVersion(String newVersion){
        prefs.edit().putString("data_version",newVersion).commit();
    }
    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        editor=prefs.edit();
        editor.putBoolean("vibrate",vibrate);
        editor.commit();
    }
    /**
     * "default" serves as the marker for no ID yet, so the first call creates a random UUID and
     * saves it, and later calls return that same saved value.
     */
    public String getUniqueId(){
        String id=prefs.getString("unique_id","default");
        if(!id.equals("default")){

            return id;
        }else{
            id= UUID.randomUUID().toString();
            prefs.edit().putString("unique_id",id).commit();
            return id;
        }

    }
    /**
     * The commit fires the change listener, which reloads all fields, including this one, from
     * prefs.
     */
    public void setThemeSelected(String themeSelected) {
        this.themeSelected = themeSelected;
        editor=prefs.edit();
        editor.putString("theme_selected",encode(themeSelected));
        editor.commit();
    }

    public void setRevertWord(boolean revertWord) {
        this.revertWord = revertWord;
        editor=prefs.edit();
        editor.putBoolean("revert_word",revertWord);
        editor.commit();
    }

    /**
     * Looks up the theme by the plain, decoded name cached in themeSelected.
     */
    public ThemeConfig getThemeConfig(){
        return this.themeStore.getTheme(themeSelected);
    }

    public void setInsertSpace(boolean insertSpace) {
        this.insertSpace = insertSpace;
        editor=prefs.edit();
        editor.putBoolean("insert_space",insertSpace);
        editor.commit();
    }

    public void setAutoReplace(boolean autoReplace) {
        this.autoReplace = autoReplace;
        editor=prefs.edit();
        editor.putBoolean("auto_replace",autoReplace);
        editor.commit();
    }

    public boolean isInsertSpace() {
        return insertSpace;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.d("Settings Value", "Preference updated");
        loadPreferences();
        logSettings();
    }

    public void logSettings(){
        Log.d("SettingsValues ","revertWord -"+String.valueOf(revertWord));
    }

    /**
     * position must be a valid index into themes, otherwise List.get throws.
     */
    public void selectThemeAt(int position) {
        setThemeSelected(this.themes.get(position));
    }


    public void setSoundKey(boolean soundKey) {
        this.soundKey = soundKey;
        editor=prefs.edit();
        editor.putBoolean("sound_key",soundKey);
        editor.commit();
    }


    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isAutoReplace() {
        return autoReplace;
    }

    public boolean isRevertWord() {
        return revertWord;
    }

    public String getThemeSelected() {
        return themeSelected;
    }

    public boolean isSmartPrediction() {
        return smartPrediction;
    }

    public boolean isSoundKey() {
        return soundKey;
    }

}
