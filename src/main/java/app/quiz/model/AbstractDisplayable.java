/*
 * Empty base for Displayable implementations such as the paper header.
 */
package app.quiz.model;

public abstract class AbstractDisplayable implements Displayable {
}
