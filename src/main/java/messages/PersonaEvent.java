package messages;

/**
 * Persona page event; the persona page receives it and does nothing.
 */
public class PersonaEvent {
}
