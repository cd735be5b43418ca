/*
 * Table model behind the connections table. update swaps in a list of connections and a parallel
 * list of member details. Each row combines the connection's ID, user and host with the matching
 * detail's properties. The seven columns are fixed, and their labels, preferred widths and classes
 * are kept in step by index.
 */
import com.bradetec.mq.common.runtime.IConnectionData;
import com.bradetec.mq.common.runtime.IConnectionMemberDetails;

import java.util.List;

import javax.swing.table.AbstractTableModel;

class ConnectionsModel extends AbstractTableModel {
	private final String[] columnLabels = {
        "Connect ID",
        "User",
        "Host",
        "Connection Type",
        "Version",
        "Sessions",
        "Consumers"
    };
    private final int[] columnWidths = {
        180, 80, 100, 100, 100, 50, 50
    };

    /**
     * Both lists stay null until update is called. Null connections give an empty table, and null
     * details leave column 3 onward empty. Details are read at the same index as connections, so
     * entry i must describe connection i.
     */
    private List<IConnectionData> m_connections = null;
    private List<IConnectionMemberDetails> m_details = null;
    
    public ConnectionsModel() {
    }

    public void update(List<IConnectionData> connections, List<IConnectionMemberDetails> details) {
        m_connections = connections;
        m_details = details;
        // Fires a full data change, so the table rereads every row and clears its selection.
        fireTableDataChanged();
    }

    public int getColumnWidth(int column) {
        return columnWidths[column];
    }

    public int getColumnCount() {
        return columnLabels.length;
    }

    public int getRowCount() {
        if (m_connections == null) {
            return 0;
        }
        return m_connections.size();
    }

    public Object getValueAt(int row, int col) {
        if (m_connections == null) {
            return null;
        }
        IConnectionData connection = m_connections.get(row);
        IConnectionMemberDetails detail = (m_details == null) ? null : m_details.get(row);
        if (connection == null) {
            return null;
        } else if (col == 0) {
            return connection.getConnectID();
        } else if (col == 1) {
            return connection.getUser();
        } else if (col == 2) {
            return connection.getHost();
        }
        // Columns 0 to 2 come from the connection itself. The later columns need the detail, so a
        // missing detail leaves them empty.
        if (detail == null) {
            return null;
        } else if (col == 3) {
            return detail.getProperties().get("ConnectionType");
        } else if (col == 4) {
            return detail.getProperties().get("Version");
        }
        
        // Counts are stored as strings in the properties and parsed to match the Integer column
        // class. "12" gives 12. A missing property, a non-numeric string or a non-String value is
        // caught and shows an empty cell.
        try {
            if (col == 5) {
                return Integer.parseInt((String)detail.getProperties().get("SessionCount"));
            } else if (col == 6) {
                return Integer.parseInt((String)detail.getProperties().get("ConsumerCount"));
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public String getColumnName(int column) {
        return columnLabels[column];
    }

    public Class<?> getColumnClass(int col) {
        if (col >= 0 && col <= 4) {
            return String.class;
        } else if (col >= 5 && col <= 6) {
            return Integer.class;
        } else {
            return null;
        }
    }


    /**
     * Returns the member reference used to load the connection tree. The caller must pass a row
     * within the current list, as the selection listener does after it rejects negative indexes.
     */
    public Long getConnectionRef(int row) {
        IConnectionData connection = m_connections.get(row);
        return (connection.getConnectionMemberRef()); 
    }
    
}
