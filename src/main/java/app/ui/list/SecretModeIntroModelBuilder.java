package app.ui.list;

/**
 * Setters of SecretModeIntroViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface SecretModeIntroModelBuilder {
    SecretModeIntroModelBuilder setIdText(CharSequence idText);
}
