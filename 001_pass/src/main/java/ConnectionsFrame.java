/*
 * Builds a Swing window that browses the connections of one selected broker through the
 * BrowseConnections application object, which supplies all three models and does every broker
 * call. The upper table lists connections. Picking a row asks the application to load that
 * connection's tree, and picking a tree node asks it to load the member details shown in the lower
 * right table. The constructor builds the components first, then shows the frame, then opens the
 * broker dialog. Each broker call runs between setWaitCursor(true) and setWaitCursor(false), and a
 * caught exception is printed to the console and shown in an error dialog.
 */
import com.bradetec.mf.common.runtime.IIdentity;
import com.bradetec.mq.common.runtime.IConnectionTreeNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

/**
 * Shows broker connection information.  Shows
 * detail information for selected connection.
 */
class ConnectionsFrame extends JFrame {
    /**
     * Prefix kept in front of the header label, so it reads " Broker: <not selected>" before a
     * choice and " Broker: " plus the canonical name after one.
     */
    private static final String BROKER_LABEL_PREFIX = " Broker: ";
    /**
     * Source of the connections, tree and details models; every change of broker, tree or details
     * below is requested through it.
     */
    private BrowseConnections m_app;
    private JLabel m_brokerLabel;
    private JTable m_connectionsTable;
    private JTree m_connectionTree;
    private JTable m_detailsTable;

    private static final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    private static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    // Swallows mouse events on the glass pane while the wait cursor is shown.
    private static final MouseAdapter nullMouseAdapter = new MouseAdapter() { };
    
    /**
     * Build this frame.
     */
    ConnectionsFrame(BrowseConnections app) {
        super("Broker Connections");
        m_app = app;
        // Order matters here. The components, including m_brokerLabel, must exist before
        // selectBroker sets its text. addListener makes the frame visible, so the broker dialog
        // opens over a window that is already shown.
        buildFrame();
        addListener();
        selectBroker();
    }
    
    /**
     * Registers the close handler and then shows the frame. Closing hides the window, calls
     * m_app.close() between two progress prints, and ends the process with status 0.
     */
    private void addListener() {
        addWindowListener (
            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    setVisible(false);
                    // print rather than println, so the console shows "Closing connection...done"
                    // on one line.
                    System.out.print("Closing connection...");
                    m_app.close();
                    System.out.print("done");
                    System.exit(0);
                }
            }
        );
        setVisible(true);
    }

    private void buildFrame() {
        m_brokerLabel = new JLabel(BROKER_LABEL_PREFIX + "<not selected>");

        JButton selectBrokerButton = new JButton(new SelectBrokerAction());
        JButton refreshConnectionsButton = new JButton(new RefreshConnectionsAction());

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.add(selectBrokerButton);
        buttonsPanel.add(refreshConnectionsButton);
        
        JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.add(m_brokerLabel, BorderLayout.WEST);
        headerPanel.add(buttonsPanel, BorderLayout.EAST);

        // Preferred widths come from the model's width array, which therefore needs an entry for
        // every column that getColumnCount reports.
        ConnectionsModel model = m_app.getConnectionsModel();
        m_connectionsTable = new TipTable(model);
        for (int i = 0; i < model.getColumnCount(); i++) {
            m_connectionsTable.getColumnModel().getColumn(i).setPreferredWidth(model.getColumnWidth(i));
        }
        // With single selection, ConnectionsTableListener only has to follow the one row that
        // getSelectedRow gives.
        m_connectionsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_connectionsTable.setColumnSelectionAllowed(false);
        m_connectionsTable.getSelectionModel().addListSelectionListener(new ConnectionsTableListener());

        JPanel connectionsPane = new JPanel(new BorderLayout());
        connectionsPane.add(headerPanel, BorderLayout.NORTH);
        connectionsPane.add(new JScrollPane(m_connectionsTable), BorderLayout.CENTER);
        connectionsPane.setPreferredSize(new Dimension(780, 280));

        m_connectionTree = new JTree(m_app.getConnectionTreeModel());
        m_connectionTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Keeps the default renderer's colours and selection look but drops the icon. For
        // connection nodes only, the text becomes "[type] name": a type string "T" and name "N"
        // give "[T] N". Any other value keeps the default text.
        m_connectionTree.setCellRenderer(new DefaultTreeCellRenderer() {
            // Customize cell rendering to add type and name.
            public Component getTreeCellRendererComponent(
                    JTree tree, Object value,
                    boolean sel,boolean expanded,boolean leaf, int row,
                    boolean hasFocus) {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                setIcon(null);
                if (value instanceof IConnectionTreeNode) {
                    IConnectionTreeNode node = (IConnectionTreeNode)value;
                    setText("[" + node.getInfo().getTypeString() + "] " + node.getInfo().getName());
                }
                return this;
            }
        });
        m_connectionTree.addTreeSelectionListener(new ConnectionTreeListener());
        JScrollPane connectionTreePane = new JScrollPane(m_connectionTree);
        connectionTreePane.setPreferredSize(new Dimension(320, 280));

        m_detailsTable = new TipTable(m_app.getMemberDetailsModel());
        // Only the first two columns get widths, so the details model must report at least two
        // columns or getColumn throws.
        m_detailsTable.getColumnModel().getColumn(0).setPreferredWidth(30);
        m_detailsTable.getColumnModel().getColumn(1).setPreferredWidth(70);
        JScrollPane detailsPane = new JScrollPane(m_detailsTable);
        detailsPane.setPreferredSize(new Dimension(320, 280));

        // The connections table and its header fill the top of a vertical split. The bottom is a
        // horizontal split with the connection tree on the left and the details table on the
        // right.
        JSplitPane sp1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, connectionTreePane, detailsPane);
        JSplitPane sp2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, connectionsPane, sp1);
        getContentPane().add(sp2);
        pack();
        // Sets the look-and-feel default for tooltip backgrounds, which the tips created
        // afterwards use, including those TipTable shows.
        UIManager.put("ToolTip.background",new Color(230,230,255));
    }

    /**
     * Asks the user to pick one of the brokers the application reports as active. On a pick, it
     * switches the application to that broker and passes null to clear the tree and details panes.
     * Cancelling returns null and leaves the current broker and panes as they were. An empty list
     * makes get(0) throw, and the catch below reports that like any other error.
     */
    private void selectBroker() {
        setWaitCursor(true);
        try {
            List<IIdentity> ids = m_app.getActiveBrokers();
            // Passing the broker array makes the dialog offer a choice among those objects, with
            // the first one preselected. The chosen IIdentity comes back as the same object, hence
            // the cast.
            IIdentity id = (IIdentity)JOptionPane.showInputDialog(
                    this,
                    "Available (active) brokers:",
                    "Broker Selection",
                    JOptionPane.PLAIN_MESSAGE,
                    null,
                    ids.toArray(),
                    ids.get(0));
            if (id != null) {
                m_app.changeBroker(id);
                m_app.changeConnectionTree(null);
                m_app.changeMemberDetails(null);
                m_brokerLabel.setText(BROKER_LABEL_PREFIX + id.getCanonicalName());
            }
        } catch (Exception e) {
            System.err.println("Error accessing broker(s):");
            e.printStackTrace();
            JOptionPane.showMessageDialog(
                    this,
                    "Error accessing broker(s) (see console for more info): \n" + e,
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
        // Reached after both the success path and the caught-exception path, so the glass pane is
        // hidden again in either case.
        setWaitCursor(false);
    }

    /**
     * Shows or hides the frame's glass pane over the content. While the pane is visible and has a
     * mouse listener, Swing delivers mouse events to it instead of the components beneath, so
     * clicks cannot start another action. The single shared adapter is added and removed as the
     * same object, so removeMouseListener finds it.
     */
    private void setWaitCursor(boolean on) {
        Component glassPane = getGlassPane();
        if (on) {
            glassPane.setCursor(WAIT_CURSOR);
            glassPane.addMouseListener(nullMouseAdapter);
            glassPane.setVisible(true);
        } else {
            glassPane.setCursor(DEFAULT_CURSOR);
            glassPane.removeMouseListener(nullMouseAdapter);
            glassPane.setVisible(false);
        }
    }

    /**
     * Button action that reruns the same broker selection dialog used at start-up.
     */
    class SelectBrokerAction extends AbstractAction {
        public SelectBrokerAction() {
            super("Select Broker...");
        }

        public void actionPerformed(ActionEvent evt) {
            selectBroker();
        }
    }

    /**
     * Reloads the connection list for the current broker, then passes null to clear the tree and
     * details so they no longer show data from before the reload.
     */
    class RefreshConnectionsAction extends AbstractAction {
        public RefreshConnectionsAction() {
            super("Refresh");
        }

        public void actionPerformed(ActionEvent evt) {
            setWaitCursor(true);
            try {
                m_app.refreshConnections();
                m_app.changeConnectionTree(null);
                m_app.changeMemberDetails(null);
            } catch (Exception e) {
                System.err.println("Error during refresh:");
                e.printStackTrace();
                JOptionPane.showMessageDialog(
                        ConnectionsFrame.this,
                        "Error (see console for more info): \n" + e,
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
            }
            setWaitCursor(false);
        }
    }
    
    class ConnectionsTableListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent evt) {
            // Selection events arrive in a burst while the user drags. Acting only on the final,
            // non-adjusting one loads the tree once per selection.
            if (!evt.getValueIsAdjusting()) {
                int idx = m_connectionsTable.getSelectedRow();
                // A negative index means nothing is selected, for example after the model fires a
                // full data change and the table drops its selection. In that case the tree is
                // left unchanged.
                if (idx < 0) {
                    return;
                }
                setWaitCursor(true);
                try {
                    ConnectionsModel model = (ConnectionsModel)m_connectionsTable.getModel();
                    // The view row is used directly as a model row, which holds because no row
                    // sorter is set on this table.
                    Long ref = model.getConnectionRef(idx);
                    m_app.changeConnectionTree(ref);
                    // Small trees are expanded fully. The row count is read again on each pass, so
                    // children revealed by expanding a row get expanded too. For example, with 3
                    // rows where row 1 has 2 children, expanding row 1 makes 5 rows, and the loop
                    // goes on through rows 2 to 4. The limit of 5 is checked only once, before the
                    // loop starts.
                    if (m_connectionTree.getRowCount() <= 5) {
                        for (int i = 0; i < m_connectionTree.getRowCount(); i++) {
                            m_connectionTree.expandRow(i);
                        }
                    }
                } catch (Exception e) {
                    System.err.println("Error updating connection tree:");
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(
                            ConnectionsFrame.this,
                            "Error (see console for more info): \n" + e,
                            "Error",
                            JOptionPane.ERROR_MESSAGE);
                }
                setWaitCursor(false);
            }
        }
    }
    
    class ConnectionTreeListener implements TreeSelectionListener {
        public void valueChanged(TreeSelectionEvent evt) {
            // Runs on every tree selection change, including a cleared selection. Then
            // getLastSelectedPathComponent is null, the instanceof test fails, and null is passed
            // to changeMemberDetails.
            setWaitCursor(true);
            try {
                Long ref = null;
                Object obj = m_connectionTree.getLastSelectedPathComponent();
                if (obj instanceof IConnectionTreeNode) {
                    ref = ((IConnectionTreeNode)obj).getInfo().getRef();
                }
                m_app.changeMemberDetails(ref);
            } catch (Exception e) {
                System.err.println("Error updating member details:");
                e.printStackTrace();
                JOptionPane.showMessageDialog(
                        ConnectionsFrame.this,
                        "Error (see console for more info): \n" + e,
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
            }
            setWaitCursor(false);
        }
    }
    
    // A JTable subclass that supplies tooltips when the text in the cell
    // won't fit.
    class TipTable extends JTable {
        public TipTable(TableModel m) {
            super(m);
        }

        /**
         * Called for each cell before it is painted. JTable reuses one renderer component for many
         * cells, so the tip has to be set or cleared for every cell, or an earlier cell's text
         * would stay attached. A tip appears only when the content's preferred width is wider than
         * the cell: text needing 120 pixels in a 100-pixel column gets the full value as its tip.
         */
        public Component prepareRenderer(TableCellRenderer renderer,
                int row, int col) {
            Component c = super.prepareRenderer(renderer, row, col);
            if(c instanceof JComponent) {
                JComponent jc = (JComponent)c;
                if(jc.getPreferredSize().width >
                        getCellRect(row, col, false).width) {
                    Object value = getValueAt(row, col);
                    jc.setToolTipText(value == null ? null : value.toString());
                }
                else { // If you want, remove the tooltip
                    // when the column has been widened
                    jc.setToolTipText(null);
                }
            }
            return c;
        }

        /**
         * Places the tip over the hovered cell's top-left corner, one pixel up and to the left, so
         * the full text appears where the clipped text is. A null result leaves placement to
         * Swing.
         */
        public Point getToolTipLocation(MouseEvent e) {
            if(getToolTipText(e) == null) {
                // No tool tip, return null so no popup
                return null;
            }

            // rowAtPoint and columnAtPoint return -1 outside any cell, for example below the last
            // row, hence the check that follows.
            int row = rowAtPoint(e.getPoint());
            int col = columnAtPoint(e.getPoint());
            if(row >= 0 && col >= 0) {
                // Place the tip at the left of the cell
                Point loc = getCellRect(row, col, false).getLocation();
                loc.setLocation(loc.x - 1, loc.y - 1);
                return loc;
            }
            return null;
        }
    }

}
