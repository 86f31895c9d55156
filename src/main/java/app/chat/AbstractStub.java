/*
 * Declares an empty abstract class with no members or behavior of its own.
 */
package app.chat;

public abstract class AbstractStub {}
