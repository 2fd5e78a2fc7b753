package app.titles;

/** What a row of the account list asks for: make the account the active one, or delete it. */
public enum AccountAction {
    SELECT,
    DELETE
}
