/*
 * Keeps a target JList free of values that appear in a source list model. The listener built by
 * createListener reacts only to additions: each value added to the source is removed from the
 * target's DefaultListModel, while removals and content changes are ignored. addToTarget copies
 * the other way when called directly.
 */
package screen;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class FilteredListSync {
    private JList list;

    public JList getList() {
        return list;
    }

    public void setList(JList newList) {
        this.list = newList;
    }

    private ListDataListener listener;

    public ListDataListener getListener() {
        return listener;
    }


    JTextField filterField;

    public FilteredListSync(JList otherList, JTextField textFieldfilter) {
        list = otherList;
        filterField = textFieldfilter;
        createListener();
    }

    public void createListener() {
        listener = new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
                removeFromTarget(e);
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
            }

            private void onIntervalAdded(ListDataEvent listDataEvent) {
            }

        };
    }


    /**
     * Walks the inclusive range index0..index1 of the source; both models must be DefaultListModel
     * holding Strings, or the casts fail.
     */
    public void removeFromTarget(ListDataEvent e) {
        DefaultListModel sourceListModel = (DefaultListModel) e.getSource();
        int index0 = e.getIndex0();
        int index1 = e.getIndex1();
        for (int index = index0; index <= index1; index++) {
            String val = (String) sourceListModel.get(index);
            if (((DefaultListModel) list.getModel()).contains(val)) {
                ((DefaultListModel) list.getModel()).removeElement(val);
            }
        }
    }

    public void addToTarget(ListDataEvent e) {
        DefaultListModel<String> sourceListModel = (DefaultListModel) e.getSource();
        int index0 = e.getIndex0();
        int index1 = e.getIndex1();
        // The size guard ends the loop when the source is shorter than index1, e.g. indices 2..3
        // on a two-item source add nothing; values already in the target are skipped, so no
        // duplicates are made.
        for (int index = index0; index <= index1 && sourceListModel.getSize() >= index1; index++) {
            String val = sourceListModel.get(index);
            if (!((DefaultListModel) list.getModel()).contains(val)) {
                ((DefaultListModel) list.getModel()).addElement(val);
            }
        }
    }

}
