/*
 * Declares the JAXB root element class for the project model. It and each of its nested classes
 * have no fields or methods, so only their names and nesting are defined here.
 */
package app.planning;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root of the project model and its nested element classes, as created by ObjectFactory.
 */
@XmlRootElement
public class ProjectModel {

    /**
     * The nested classes are static, so each can be created without an enclosing instance.
     */
    public static class ModelTask {
        public static class ModelTaskLink {
            public static class ModelTaskLinkRef {
            }
        }
    }

    public static class ModelItem {
        public static class ModelSlot {
        }

        public static class ModelNote {
        }

        public static class ModelTag {
        }

        public static class ModelRule {
        }

        public static class ModelValue {
        }
    }

    public static class ModelLink {
        public static class ModelLinkRef {
            public static class ModelAuditRef {
            }
        }
    }
}
