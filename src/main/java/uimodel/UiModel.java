package uimodel;

/**
 * The controls' UI model as the player view hands it on to the controls' view model.
 */
public final class UiModel {
}
