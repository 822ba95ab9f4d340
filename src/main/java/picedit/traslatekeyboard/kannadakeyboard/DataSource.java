package picedit.traslatekeyboard.kannadakeyboard;

/**
 * Enumeration of word sources.
 */
public enum DataSource {
    LOCAL, ONLINE, OFFLINE
};
