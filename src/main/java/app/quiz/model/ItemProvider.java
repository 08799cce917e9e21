/*
 * Contract for anything that supplies a flat list of displayable items.
 */
package app.quiz.model;

import java.util.ArrayList;

public interface ItemProvider {
    ArrayList<Displayable> getItems();
}
