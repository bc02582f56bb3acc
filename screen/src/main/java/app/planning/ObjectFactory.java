package app.planning;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each JAXB-derived class in the working package. An ObjectFactory instance allows to programmatically construct new instances of the JAXB-derived classes.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Creates a new (JAXB-derived) ProjectModel object.
     */
    public ProjectModel createProjectModel() {
        return new ProjectModel();
    }

    /**
     * Creates a new (JAXB-derived) ModelTask object.
     */
    public ProjectModel.ModelTask createModelTask() {
        return new ProjectModel.ModelTask();
    }

    /**
     * Creates a new (JAXB derived) ModelTaskLink object.
     */
    public ProjectModel.ModelTask.ModelTaskLink createModelTaskLink() {
        return new ProjectModel.ModelTask.ModelTaskLink();
    }

    /**
     * Creates a new (JAXB-derived) ModelItem object.
     */
    public ProjectModel.ModelItem createModelItem() {
        return new ProjectModel.ModelItem();
    }

    /**
     * Creates a new (JAXB-derived) ModelLink object.
     */
    public ProjectModel.ModelLink createModelLink() {
        return new ProjectModel.ModelLink();
    }

    /**
     * Creates a new (JAXB-derived) ModelLinkRef object.
     */
    public ProjectModel.ModelLink.ModelLinkRef createModelLinkRef() {
        return new ProjectModel.ModelLink.ModelLinkRef();
    }

    /**
     * Creates a new (JAXB-derived) ModelTaskLinkRef object.
     */
    public ProjectModel.ModelTask.ModelTaskLink.ModelTaskLinkRef createTaskLinkRef() {
        return new ProjectModel.ModelTask.ModelTaskLink.ModelTaskLinkRef();
    }

    /**
     * Creates a new (JAXB-derived) ModelSlot object.
     */
    public ProjectModel.ModelItem.ModelSlot createModelSlot() {
        return new ProjectModel.ModelItem.ModelSlot();
    }

    /**
     * Creates a new (JAXB-derived) ModelNote object.
     */
    public ProjectModel.ModelItem.ModelNote createModelNote() {
        return new ProjectModel.ModelItem.ModelNote();
    }

    /**
     * Creates a new (JAXB-derived) ModelTag object.
     */
    public ProjectModel.ModelItem.ModelTag createModelTag() {
        return new ProjectModel.ModelItem.ModelTag();
    }

    /**
     * Creates a new (JAXB-derived) ModelRule object.
     */
    public ProjectModel.ModelItem.ModelRule createModelRule() {
        return new ProjectModel.ModelItem.ModelRule();
    }

    /**
     * Creates a new (JAXB-derived) ModelValue object.
     */
    public ProjectModel.ModelItem.ModelValue createModelValue() {
        return new ProjectModel.ModelItem.ModelValue();
    }

    /**
     * Creates a new (JAXB-derived) ModelAuditRef object.
     */
    public ProjectModel.ModelLink.ModelLinkRef.ModelAuditRef createModelAuditRef() {
        return new ProjectModel.ModelLink.ModelLinkRef.ModelAuditRef();
    }
}
