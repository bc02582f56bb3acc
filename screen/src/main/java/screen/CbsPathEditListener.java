/*
 * Replaces the spreadsheet's own cell editing in the CBS.Path column with a cost code picker. On
 * sheets whose cell (0,0) reads ResourceAssignment or Activity, it finds that column by its header
 * in row 1 and keeps it in the static cbsColumn. It reloads CbsCodeMap when the project id in cell
 * (0,1) differs from the one loaded. When the active cell sits in that column, the edit is
 * cancelled, CostCodeSelector opens, and a confirmed code is written into the cell.
 */
package screen;

import app.planning.CbsCodeMap;
import com.jxcell.CellException;
import com.jxcell.StartEditEvent;
import com.jxcell.StartEditListener;
import com.jxcell.View;

public class CbsPathEditListener implements StartEditListener {

    private View view;
    public static int cbsColumn=-1;
    public static com.bellaro.metadata.P6Connection session;

    public CbsPathEditListener(View view) {
        this.view=view;
    }

    public void startEdit(StartEditEvent startEditEvent) {
        try {
            String sheetName= view.getText(0, 0);
            String projObjId= view.getText(0, 1);

            if(sheetName.equals("ResourceAssignment") || sheetName.equals("Activity")){

                // The scan ends at the first CBS.Path header or the first empty header; if neither
                // is found, cbsColumn keeps its value from an earlier call.
                for(int col=0;col>=0;col++){
                    String fieldName= view.getText(1, col);
                    if(fieldName.equals("CBS.Path")) {
                        cbsColumn=col;
                        break;
                    }
                    //empty column means no further columns will follow
                    if(fieldName.equals("")) return;
                }

                if(!projObjId.equals(CbsCodeMap.rootCode)) {
                    //project changed, reload the CBS!
                    com.bellaro.metadata.P6FactoryApi cbsFactory= com.bellaro.p6.objects.ResourceSpreadFactory.create(session, "com.primavera.integration.client.bo.object.CBS", projObjId);
                    CbsCodeMap.rootCode= projObjId;
                    CbsCodeMap.load(cbsFactory);
                }
            }

            // cbsColumn starts at -1, so nothing opens until a column beyond index 1 has been
            // found.
            if (cbsColumn > 1) {
                String fieldName = view.getText(1, cbsColumn);
                // The header is checked again because cbsColumn is static and may have been set by
                // another sheet.
                if (view.getActiveCell().getCol() == cbsColumn && fieldName.equals("CBS.Path")) {

                    CostCodeSelector.filterText = "";
                    CostCodeSelector form = CostCodeSelector.showSelector(view);
                    startEditEvent.setCanceled(true);

                    if (form.isConfirmed()) {
                        view.setText(form.getSelectedCode());
                        view.clearRange(view.getActiveCell().getRow(), view.getActiveCell().getCol(), view.getActiveCell().getRow(), view.getActiveCell().getCol(), (short) 1);
                    }
                }
            }
         }catch (CellException e){
            e.printStackTrace();
        }
    }


}
