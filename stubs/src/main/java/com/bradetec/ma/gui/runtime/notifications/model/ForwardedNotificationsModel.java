/*
 * Stand-in for the management console's forwarded notifications model (the maker's console, which
 * can't be had): the notifications a collections monitor forwards from one collection, a row each
 * (time, type, source member, attributes): those it kept (its history) and those that arrive
 * while the model listens to the monitor's MBean. The types it forwards are the notification
 * infos given (refreshTree gives them again).
 */
package com.bradetec.ma.gui.runtime.notifications.model;

import com.bradetec.mf.common.runtime.INotification;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.MBeanNotificationInfo;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class ForwardedNotificationsModel extends AbstractTableModel implements NotificationListener
{
    private static final String[] COLUMNS = {"Time", "Type", "Source", "Attributes"};

    private final String m_collection;
    private final List<INotification> m_notifications = new ArrayList<>();
    private MBeanNotificationInfo[] m_info;

    public ForwardedNotificationsModel(IRemoteMBeanServer server, ObjectName monitor, MBeanNotificationInfo[] info, String collection)
        throws Exception
    {
        m_collection = collection;
        m_info = info;
        for (INotification kept : (INotification[])server.invoke(monitor, "getForwardedNotificationsHistory", new Object[] {collection},
                                                                   new String[] {String.class.getName()}))
        {
            m_notifications.add(kept);
        }
        server.addNotificationListener(monitor, this, null, null);
    }

    /** The types forwarded now. */
    public void refreshTree(MBeanNotificationInfo[] info)
    {
        m_info = info;
        fireTableDataChanged();
    }

    public void handleNotification(Notification notification, Object handback)
    {
        if (notification instanceof INotification && m_collection.equals(((INotification)notification).getAttributes().get("CollectionName")))
        {
            SwingUtilities.invokeLater(() ->
            {
                m_notifications.add((INotification)notification);
                fireTableRowsInserted(m_notifications.size() - 1, m_notifications.size() - 1);
            });
        }
    }

    public int getRowCount()
    {
        return m_notifications.size();
    }

    public int getColumnCount()
    {
        return COLUMNS.length;
    }

    public String getColumnName(int column)
    {
        return COLUMNS[column];
    }

    public Object getValueAt(int row, int column)
    {
        INotification notification = m_notifications.get(row);
        Map<String, Object> attributes = new TreeMap<>(notification.getAttributes());
        switch (column)
        {
            case 0:
                return new SimpleDateFormat("HH:mm:ss").format(new Date(((Notification)notification).getTimeStamp()));
            case 1:
                return notification.getType();
            case 2:
                return attributes.remove("Source");
            default:
                attributes.remove("Source");
                attributes.remove("CollectionName");
                return attributes.toString();
        }
    }
}
