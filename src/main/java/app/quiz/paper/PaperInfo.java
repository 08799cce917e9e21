package app.quiz.paper;

import app.quiz.model.AbstractDisplayable;

/**
 * List header holding the paper's name and description. getTypeCode is 1 and getTitle always returns
 * null.
 */
public class PaperInfo extends AbstractDisplayable
{
    public PaperInfo(String name, String description) {
        super();
        this.name = name;
        this.description = description;
    }

    public String name;
    public String description;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getTypeCode() {
        return 1;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
