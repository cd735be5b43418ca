/*
 * A two-column Swing table model (property and value) showing one connection member's details.
 * `update` rebuilds two parallel lists and then fires a full data change. Its rows are fixed
 * fields first, then an optional destination, then every entry of the member's property map.
 * Passing null clears the table.
 */
import com.bradetec.mq.common.runtime.IConnectionMemberDetails;
import com.bradetec.mq.common.runtime.JMSObjectFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.jms.Destination;
import javax.swing.table.AbstractTableModel;

class MemberDetailsModel extends AbstractTableModel
{
  private final String[] columnLabels = {"Property", "Value"};
  /**
   * Kept the same length as `m_values`, with both null when nothing is shown, so row i pairs
   * `m_keys[i]` with `m_values[i]`.
   */
  private List<String> m_keys = null;
  private List<String> m_values = null;

  public MemberDetailsModel()
  {
  }

  public void update(IConnectionMemberDetails details)
  {
    if (details == null)
    {
      m_keys = null;
      m_values = null;
    }
    else
    {
      m_keys = new ArrayList<String>();
      m_values = new ArrayList<String>();

      m_keys.add("Name");
      m_values.add(details.getInfo().getName());
      m_keys.add("Ref");
      m_values.add(details.getInfo().getRef().toString());
      m_keys.add("Type");
      m_values.add(details.getInfo().getTypeString());
      m_keys.add("State");
      m_values.add(details.getStateString());
      m_keys.add("TimeConnected");
      m_values.add(new Date(details.getTimeConnected()).toString());
      m_keys.add("TimeOfLastStateChange");
      m_values.add(new Date(details.getTimeOfLastStateChange()).toString());
      Destination dest = null;
      // The Destination row appears only when the details carry a destination and the factory
      // returns a non-null JMS destination for it.
      if (details.getDestination() != null)
      {
        dest = JMSObjectFactory.createJMSDestination(details.getDestination());
      }
      if (dest != null)
      {
        m_keys.add("Destination");
        m_values.add(dest.toString());
      }

      Map<String, String> props = details.getProperties();

      // Properties follow the fixed rows in the map's own iteration order.
      for(Map.Entry<String, String> entry : props.entrySet())
      {
        m_keys.add(entry.getKey());
        m_values.add(entry.getValue());
      }
    }

    fireTableDataChanged();
  }

  public int getColumnCount()
  {
    return columnLabels.length;
  }

  /**
   * Zero rows while cleared; otherwise one row per key.
   */
  public int getRowCount()
  {
    if (m_keys == null)
    {
      return 0;
    }
    return m_keys.size();
  }

  public Object getValueAt(int row, int col)
  {
    if (m_keys == null)
    {
      return null;
    }

    // Any column other than 0 or 1 yields null.
    if (col == 0)
    {
      return m_keys.get(row);
    }
    else if (col == 1)
    {
      return m_values.get(row);
    }
    return null;
  }

  public String getColumnName(int column)
  {
    return columnLabels[column];
  }
}
