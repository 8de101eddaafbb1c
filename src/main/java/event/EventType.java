package event;

/**
 * Kinds of EventBus messages.
 */
public enum EventType {
    EXIT_LOGIN,
    PAY_RESULT,
    SELECT_CITY_SUBJECT,
    KAOSHI_DIALOG,
    FINISH_ONE_EXAM
}
