/*
 * Holds one UDF type's id, title, subject area and data type as a plain mutable value. Its
 * toString gives the subject area, a colon, then the title, which is the text a Swing list or
 * combo box shows by default.
 */
package screen;

public class UdfSelectionItem {
    private int id;
    private String title;
    private String subjectArea;
    private String dataType;

    public UdfSelectionItem(int id, String title, String subjectArea, String dataType) {
        this.setId(id);
        this.setTitle(title);
        this.setSubjectArea(subjectArea);
        this.setDataType(dataType);
    }

    @Override
    public String toString() {
        // Example: subject area Activity and title Cost Code give "Activity : Cost Code"; a null
        // field prints as "null".
        return getSubjectArea() + " : " + getTitle();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubjectArea() {
        return subjectArea;
    }

    public void setSubjectArea(String subjectArea) {
        this.subjectArea = subjectArea;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
