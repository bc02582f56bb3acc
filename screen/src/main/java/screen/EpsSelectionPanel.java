/*
 * Builds the content pane of a modal-style picker in which the user chooses a project from the EPS
 * hierarchy held by P6Session. createFilterModel turns the flat EPS and project lists into a tree
 * of EpsRow objects and wraps it in a three-column TreeTableModel. That model feeds the
 * QuickTableFilterField, whose filtered output buildTablePane wraps for header auto-filtering and
 * shows in a TableScrollPane: the Id column is in a TreeTable row header and Name in the main
 * table, with rows styled by EpsTableModel. The OK button, Enter or a double click keeps the
 * chosen row only when it is a project, then sends WINDOW_CLOSING to the dialog so the caller can
 * read getSelectedRow.
 */
package screen;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.FilterableTreeTableModel;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.RootExpandableRow;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTreeTableModel;
import com.jidesoft.grid.StyleModel;
import com.jidesoft.grid.TableCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableModel;
import com.bellaro.p6.P6Session;
import com.bellaro.p6.P6Session.P6ProjectRef;
import com.bellaro.p6.P6Session.P6EpsRef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Extends JRootPane so it can own a default button; the dialog passed in is closed through events
 * rather than disposed here.
 */
public class EpsSelectionPanel  extends JRootPane {
    private JTextField filterField;

    private TableScrollPane tablePane;

    private AutoFilterTableHeader headerFilter;

    private QuickTableFilterField quickFilter;

    private JDialog dialog;

    private TreeTable treeTable;

    private JButton okButton;
    private JButton clearButton;

    /**
     * Null until OK accepts a project row; Clear, Cancel and a rejected OK reset it to null.
     */
    private EpsRow selectedRow=null;

    /**
     * Read by the caller after the dialog closes; null means no project was chosen or the user
     * cancelled.
     */
    public EpsRow getSelectedRow()
    {
    	return this.selectedRow;
    }

    /**
     * Order matters here: quickFilter must exist before buildTablePane runs, because the table
     * model is built from quickFilter's display model, and setTable can only be called once
     * tablePane exists.
     */
    public EpsSelectionPanel(final JDialog dialog) {

    	this.dialog = dialog;


        setLayout(new BorderLayout());

        JPanel topPanel = new JPanel();

        GroupLayout groupLayout = new GroupLayout(topPanel);
        groupLayout.setAutoCreateGaps(true);
        groupLayout.setAutoCreateContainerGaps(true);

        topPanel.setLayout(groupLayout);
        // The width of 1 is harmless because BorderLayout stretches PAGE_START to the full width
        // and uses only the preferred height.
        topPanel.setPreferredSize(new Dimension(1, 40));
           JLabel filterLabel = new JLabel("Name: ");
        quickFilter = new QuickTableFilterField(createFilterModel());

        // Indices refer to the TreeTableModel columns, so the search covers Name (1) and the
        // duplicate Id (2) but not the tree column (0).
        quickFilter.setSearchingColumnIndices(new int[] {1,2 });
        quickFilter.setObjectConverterManagerEnabled(true);

        GroupLayout.SequentialGroup hGroup = groupLayout.createSequentialGroup();
        hGroup.addGroup(groupLayout.createParallelGroup().
                addComponent(filterLabel));
        hGroup.addGroup(groupLayout.createParallelGroup().
            addComponent(quickFilter));
        groupLayout.setHorizontalGroup(hGroup);
        GroupLayout.SequentialGroup vGroup = groupLayout.createSequentialGroup();
        vGroup.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                addComponent(filterLabel).
                addComponent(quickFilter));
        groupLayout.setVerticalGroup(vGroup);

        add(topPanel, BorderLayout.PAGE_START);

        TableScrollPane tablePanel = buildTablePane();
        add(tablePanel, BorderLayout.CENTER);

        quickFilter.setTable(tablePane.getMainTable());


        clearButton = new JButton();
        clearButton.setText("Clear");
        clearButton.addActionListener( new ActionListener(){
        	@Override
        	public void actionPerformed(ActionEvent e) {
        		// Clears the stored choice and passes null to the tree table's setSelectedRow,
        		// leaving the dialog open.
        		selectedRow = null;
        		treeTable.setSelectedRow( null);
        	}

        });

        okButton = new JButton();
        okButton.setText("OK");


        URL okImageURL = EpsSelectionPanel.class.getResource("resource/navigate_check16x16.png");
        ImageIcon okImage = new ImageIcon(okImageURL);
        okButton.setIcon(okImage);

        okButton.addActionListener( new ActionListener(){
        	@Override
        	public void actionPerformed(ActionEvent e) {
        		// This assigns the field; the local declared on the next line shadows it for the
        		// rest of the handler, so later writes use EpsSelectionPanel.this explicitly.
        		selectedRow = null;

        		// Takes the main table's selected view index and looks the row up through the tree
        		// table, so the result follows the current sorting and filtering.
        		EpsRow selectedRow = (EpsRow) treeTable.getRowAt(tablePane.getMainTable().getSelectedRow());
        		if(selectedRow!=null)
        	    {
        			// Only project rows carry a positive projectObjectId; EPS rows are built with
        			// 0, so choosing an EPS node shows the error and keeps the dialog open.
        			if( selectedRow.getProjectObjectId() > 0)
        			{
        	    		EpsSelectionPanel.this.selectedRow = selectedRow;
        	    		// Sends WINDOW_CLOSING rather than disposing directly, so the dialog's own
        	    		// close handling runs; callers read getSelectedRow afterwards.
        	    		dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));

        			}
        			else
        			{
        				EpsSelectionPanel.this.selectedRow = null;
        				JOptionPane.showMessageDialog(null, "Please select a project to open.", "EPS Selected" ,JOptionPane.ERROR_MESSAGE );
        			}
        	    }
        		else
        		{
            		// With no row found, the dialog closes and selectedRow stays null, the same
            		// outcome as Cancel.
            		dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        		}
        	}

        });

         JButton buttonCancel = new JButton();

         URL cancelImageURL = EpsSelectionPanel.class.getResource("resource/navigate_cross16x16.png");
         ImageIcon cancelImage = new ImageIcon(cancelImageURL);

         buttonCancel.setIcon(cancelImage);
         buttonCancel.setText("Cancel");

        buttonCancel.addActionListener( new ActionListener(){
        	@Override
        	public void actionPerformed(ActionEvent e) {
        		selectedRow = null;
        		dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        	}

        });


        ButtonPanel bottomPanel = new ButtonPanel();
        bottomPanel.setButtonGap(10);
        bottomPanel.setGroupGap(10);
        bottomPanel.setButtonOrder("OAC");
        bottomPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      bottomPanel.addButton(clearButton,ButtonPanel.HELP_BUTTON );
      bottomPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON );
      bottomPanel.addButton(buttonCancel, ButtonPanel.CANCEL_BUTTON );

        add(bottomPanel, BorderLayout.PAGE_END);
        // Makes Enter anywhere in this root pane act like clicking OK.
        setDefaultButton( okButton);
   }

    /**
     * Sets the tablePane field here and also returns it; treeTable is assigned inside the
     * createTable override below, which the listener code further down depends on.
     */
    private TableScrollPane buildTablePane(){

       // Chain of models: TreeTableModel, then the quick filter's display model, then
       // FilterableTreeTableModel for the auto-filter header, then EpsTableModel through
       // createSortableTableModel.
       tablePane = new TableScrollPane(new FilterableTreeTableModel(quickFilter.getDisplayTableModel()), true) {
            @Override
            protected JTable createTable(TableModel model, boolean sortable, int type) {
                // Type 1 is what the TreeTableModel's getColumnType returns for column 0, so the
                // header column becomes a TreeTable expanded in full, while other column types get
                // the default table.
                if (type == 1) {
                    treeTable = new TreeTable(model);
                    treeTable.setExpandAllAllowed(true);
                    treeTable.expandAll();
                    treeTable.getColumnModel().getColumn(0).setPreferredWidth(200);
                    treeTable.setExportCollapsedRowsToExcel(true);
                    return treeTable;
                }
                else {
                    return super.createTable(model, sortable, type);
                }
            }

            // Applied to each table in the pane: a fixed 18-pixel row height, plus tree lines on
            // the TreeTable only.
            public TableCustomizer getTableCustomizer() {
                return new TableCustomizer() {
                    public void customize(JTable table) {
                        table.setRowHeight(18);
                        if (table instanceof TreeTable) {
                            ((TreeTable) table).setShowTreeLines(true);
                        }
                    }
                };
            }

            // Replaces the default sortable model so the pane gets EpsTableModel's row colours and
            // font styles.
            @Override
            protected TableModel createSortableTableModel(MultiTableModel tableModel, boolean b) {
                return new EpsTableModel(tableModel);
            }
        };

       // After the header column is split off, main-table column 0 is Name.
       tablePane.getMainTable().getColumnModel().getColumn( 0 ).setPreferredWidth( 400 );
       // The main table holds the regular columns, Name and the duplicate id. The id is dropped
       // from view; it stays in the model, so quick-filter searching on index 2 still works.
       TableColumnModel tcm = tablePane.getMainTable().getColumnModel();
       tcm.removeColumn( tcm.getColumn(1) );



       // A double click on either table goes through okButton.doClick, so it follows the same
       // project check and close path as the OK button.
       tablePane.getMainTable().addMouseListener( new MouseAdapter() {
           public void mouseClicked(MouseEvent evt) {
               if (evt.getClickCount() == 2) {
            	   okButton.doClick();
               }
           }
       });

       treeTable.addMouseListener( new MouseAdapter() {
           public void mouseClicked(MouseEvent evt) {
               if (evt.getClickCount() == 2) {
           			okButton.doClick();
               }
           }
       });


        // Both the row-header table and the main table get their own auto-filter header, so each
        // visible column can be filtered by value.
        AutoFilterTableHeader header = new AutoFilterTableHeader(tablePane.getRowHeaderTable());
        tablePane.getRowHeaderTable().setTableHeader(header);
        header.setAutoFilterEnabled(true);
        header.setUseNativeHeaderRenderer(true);

        header = new AutoFilterTableHeader(tablePane.getMainTable());
        tablePane.getMainTable().setTableHeader(header);
        header.setAutoFilterEnabled(true);
        header.setUseNativeHeaderRenderer(true);



		// Extends the row-header table's header popup with a separator, when one is needed, and
		// three export menu items.
		new TableHeaderPopupMenuInstaller(tablePane.getRowHeaderTable()) {
			@Override
			protected void customizeMenuItems(JTableHeader header,
					JPopupMenu popup, int clickingColumn) {
				super.customizeMenuItems(header, popup, clickingColumn);
				addSeparatorIfNecessary(popup);
				JMenuItem export = new JMenuItem(new AbstractAction("Export to Excel 2003 format") {
				private static final long serialVersionUID = 2581042425782595535L;

				@Override
				public void actionPerformed(ActionEvent e) {
					System.out.println("AP1");
				}

				});


				JMenuItem export2007 = new JMenuItem(new AbstractAction("Export to Excel 2007 format") {
				private static final long serialVersionUID = 2581042425782595535L;

				@Override
				public void actionPerformed(ActionEvent e) {
					System.out.println("AP2");
				}

				});


				JMenuItem exportToCsv = new JMenuItem(new AbstractAction("Export to CSV format") {
				private static final long serialVersionUID = 2581042425782595535L;

				@Override
				public void actionPerformed(ActionEvent e) {
					System.out.println("AP3");
				}

				});

				popup.add(export);
				popup.add(export2007);
				popup.add(exportToCsv);

			}
		};


        return tablePane;

    }

    /**
     * Depth-first, pre-order search: a node is tested before its children, and the first row with
     * a matching objectId wins, so duplicate ids resolve to the earliest one found. Returns null
     * when nothing matches or the list is empty.
     */
    private EpsRow findRowById( List<EpsRow> list, int objectId )
    {
    	for( EpsRow dr:list )
    	{
    		if( dr.getObjectId() == objectId )
    		{
    			return dr;
    		}
            // Children are cast to List<EpsRow>, which holds because every row added to the tree
            // is an EpsRow.
            if( dr.getChildrenCount()>0)
            {
            	EpsRow res = findRowById((List<EpsRow>)dr.getChildren(), objectId );
            	if( res!=null)
            	{
            		return res;
            	}
            }
    	}
    	return null;
    }


    /**
     * EPS rows carry projectObjectId 0 and project rows carry their own objectId; the OK handler
     * relies on this difference.
     */
    private MultiTableModel createFilterModel() {

    	List<EpsRow> list = new ArrayList<>();

    	// A copy is taken so entries can be removed as they are placed without changing the
    	// session's list.
    	List<P6EpsRef> cloneList = new ArrayList<>( P6Session.getInstance().getEpsList() );

    	// i counts every inspection, not every pass, and is checked only between passes. Example:
    	// the list [C under B, B under A, A root] places A on pass 1 (i=3), B on pass 2 (i=5) and
    	// C on pass 3 (i=6), within the bound of 3*3=9. An entry whose parent never appears stays
    	// in cloneList until the bound is reached and is left out of the tree.
    	int i=0;

        // Attach each EPS entry once its parent is in the tree; the counter bounds the passes.
        while (cloneList.size() > 0 && i < P6Session.getInstance().getEpsList().size() * P6Session.getInstance().getEpsList().size()) {
            for (int j = 0; j < cloneList.size();) {

            	P6EpsRef eps = cloneList.get(j);
				// A parentObjectId of 0 marks a top-level EPS, which goes directly into the root
				// list.
				if( eps.getParentObjectId() == 0 )
				{
					EpsRow epsRow = new EpsRow( eps.getObjectId(), eps.getId(), eps.getName(),0 );
		            list.add( epsRow );
				    cloneList.remove( eps );
				}
				else
				{
					// The parent may be nested at any depth, so the whole tree built so far is
					// searched.
					EpsRow parent = findRowById( list, eps.getParentObjectId() );
					if( parent!=null)
					{
						EpsRow epsRow = new EpsRow( eps.getObjectId(), eps.getId(), eps.getName(), 0 );
						parent.addChild(epsRow);
					    cloneList.remove( eps );
					}
					else
					{
						// j only advances when nothing was removed; after a remove, the next entry
						// has shifted into index j.
						j++;
					}

				}
                i++;
            }
        }

    	// Projects are attached after all EPS rows, so their parent can be found anywhere in the
    	// tree; a project whose EPS is not in the tree is not shown.
    	for( P6ProjectRef p: P6Session.getInstance().getProjects() )
    	{
			EpsRow parent = findRowById( list, p.getParentEpsObjectId() );
			if( parent!=null)
			{
				// A project whose objectId is 0 or below would look like an EPS row to the OK
				// check.
				EpsRow projectRow = new EpsRow( p.getObjectId(), p.getId(), p.getName(), p.getObjectId() );
				parent.addChild(projectRow);
			}


    	}


        // Declares three columns, with Id appearing twice so that one copy can be the tree column
        // while the other stays searchable in the main table.
        return new TreeTableModel<EpsRow>(list) {
			private static final long serialVersionUID = 8706721423900949194L;


			// The first column is the header column, the rest are regular columns.
			@Override
            public int getColumnType(int columnIndex) {
                // Column 0 returns 1 and becomes the header (tree) column; columns 1 and 2 return
                // 0.
                return columnIndex < 1 ? 1 : 0;
            }




            @Override
            public String getColumnName(int column) {
            	if( column==0)
            	{
            		return "Id";
            	}
            	if( column==1)
            	{
            		return "Name";
            	}
                // Any index other than 0 or 1 falls through to "Id", matching EpsRow.getValueAt.
                return "Id";
            }

            @Override
            public int getColumnCount() {
                return 3;
            }

            @Override
            public Class<?> getColumnClass(int columnIndex) {
                return String.class;
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        };

    }

    /**
     * Holds one EPS or project node; children are added through addChild while the tree is built.
     */
    static class EpsRow extends DefaultExpandableRow {

    	private String id;

        private String name;

        /**
         * Used only to link children to parents and to find rows in findRowById.
         */
        private int objectId;
        /**
         * 0 for EPS rows and the project's objectId for project rows; greater than 0 is the only
         * test for a selectable row.
         */
        private int projectObjectId;

        public EpsRow(int objectId, String id, String name,int projectObjectId ) {
        	super();
        	this.setObjectId( objectId );
        	this.setId(id);
        	this.setName(name);
        	this.setProjectObjectId( projectObjectId );
        }

        /**
         * Column 0 and every index above 1 return the id, column 1 the name, in line with the
         * model's column names.
         */
        @Override
        public Object getValueAt(int columnIndex) {
        	if( columnIndex==0)
        	{
        		return this.getId();
        	}
        	if( columnIndex==1)
        	{
        		return this.getName();
        	}
            return this.getId();
        }

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getObjectId() {
			return objectId;
		}

		public void setObjectId(int objectId) {
			this.objectId = objectId;
		}

		public int getProjectObjectId() {
			return projectObjectId;
		}

		public void setProjectObjectId(int projectObjectId) {
			this.projectObjectId = projectObjectId;
		}
    }

    /**
     * Sorts the tree rows and supplies a style for every cell, which isCellStyleOn turns on.
     */
    public class EpsTableModel extends SortableTreeTableModel implements StyleModel {

        CellStyle lightYellowStyle = new CellStyle();
        CellStyle lightGreenStyle = new CellStyle();

        public EpsTableModel(TableModel model) {
            super(model);
            lightYellowStyle.setBackground(new Color(253, 253, 244));
            lightGreenStyle.setBackground(new Color(244, 253, 244));
        }

        /**
         * Enables the cell styles of this model.
         *
         * @return always true
         */
        public boolean isCellStyleOn() {
            return true;
        }

        /**
         * Walks up the parent chain recursively until it reaches a row whose parent is the
         * RootExpandableRow, and returns that row.
         */
        public Row findTopLevelRow(Row row) {
            if (row.getParent() instanceof RootExpandableRow) {
                return row;
            }
            else {
                return findTopLevelRow((Row)row.getParent());
            }
        }

        protected final Color evenRowColor = new Color(253, 253, 244);
        protected final Color oddRowColor = Color.WHITE;

        /**
         * A single CellStyle is changed and returned on every call, so each result is valid only
         * until the next call.
         */
        CellStyle cellStyle = new CellStyle();
        public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {

          cellStyle.setHorizontalAlignment(-1);
          cellStyle.setForeground(Color.BLACK);

		  // Striping uses the row index in this model, so the colours stay in place after sorting:
		  // index 4 gets the light even colour and index 5 gets white.
		  if (rowIndex % 2 == 0) {
		      cellStyle.setBackground(evenRowColor);
		  }
		  else {
		      cellStyle.setBackground(oddRowColor);
		  }



          // Project rows whose parent is an EPS are plain; EPS rows and any row directly under the
          // root are bold.
          EpsRow row = (EpsRow)getRowAt(rowIndex);
          if( row.getParent() != getRoot() && row.getProjectObjectId()!=0 )
          {
        	  // projects below the top level are not bold
        	  cellStyle.setFontStyle( Font.PLAIN);
          }
          else
          {
        	  cellStyle.setFontStyle(Font.BOLD);
          }

          return cellStyle;
        }

    }
}
