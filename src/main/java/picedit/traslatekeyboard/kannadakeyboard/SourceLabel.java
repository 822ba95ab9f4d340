package picedit.traslatekeyboard.kannadakeyboard;

/**
 * Class to create a Text, Source pair.
 * <p/>
 * This class just wraps a word and its data source.
 */
public class SourceLabel {
    public String label;
    public DataSource source;

    /**
     * Both values are stored as given; either may be null.
     */
    public SourceLabel(String label, DataSource source) {
        this.label = label;
        this.source = source;
    }
}
