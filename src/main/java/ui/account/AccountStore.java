package ui.account;

/**
 * The type of LoginHomeActivity's accountStore field. Nothing assigns or reads that field, so the
 * type has no members.
 */
public class AccountStore {
}
