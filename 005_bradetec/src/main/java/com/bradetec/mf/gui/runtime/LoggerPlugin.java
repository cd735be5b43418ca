/*
 * Presents a logger runtime component in the management console. The plugin defines attribute-name
 * constants, opens a LoggerPropertySheet and supplies a content pane listing the component
 * collections held in the ComponentCollections attribute of its RuntimeBean model. The pane asks
 * getCollections for storage paths and converts each to a logical path through the directory
 * service. It renders each row with a collection icon. A path that fails to convert is reported
 * and dropped, so the table can show fewer rows than the attribute holds.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.ComponentPlugin;
import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.table.ObjectListContentPane;
import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

/**
 *
 * Logger plugin class.
 *
 */
public class LoggerPlugin extends ComponentPlugin
{

    // Attributes
    public static final String CONTROL_NUMBER                       = "ControlNumber";
    /**
     * These keys name model attributes; LoggerPropertySheet uses the same strings both to look up
     * label resources and to bind its adapters.
     */
    public static final String EVALUATION_MODE                      = "EvaluationMode";
    public static final String COLLECTIONS_MONITOR_RUNTIME_ID       = "CollectionsMonitorRuntimeID";
    public static final String COLLECTIONS_MONITOR_POLL_INTERVAL    = "CollectionsMonitorPollInterval";
    public static final String MAX_LOOKBACK_PERIOD                  = "MaxLookbackPeriod";
    public static final String LOG4J_CONFIGURATION_FILE_PATH        = "Log4jConfigurationFilePath";
    public static final String LOG_FORMAT                           = "LogFormat";
    public static final String LOG_TEXT_DELIMITER                   = "LogTextDelimiter";

    public static final String COMPONENT_COLLECTIONS                = "ComponentCollections";

    /**
     * Shared zero-length result, so callers can loop over collections without a null check.
     */
    private static final String[] EMPTY_COLLECTIONS = new String[0];

    public LoggerPlugin(IPluginContext pluginContext, String pluginContext_id, Map factoryData) {
        super(pluginContext, pluginContext_id, factoryData);
    }

    public JPropSheetDialog getPropSheetDialog()
    {
        return new LoggerPropertySheet(MgmtConsole.getMgmtConsole());
    }

    public IContentPane createPluginContentPane()
    {
        return new LoggerPluginContentPane(this);
    }

    public String[] getCollections() {
        // Assumes the model is a RuntimeBean and the attribute, when present, is a String[];
        // anything else throws ClassCastException.
        RuntimeBean model = (RuntimeBean) this.getModel();
        String[] res = (String[]) model.getAttribute(COMPONENT_COLLECTIONS);
        // A missing attribute yields the empty array, giving a table with no rows.
        return (res != null ? res : EMPTY_COLLECTIONS);
    }

    // Inner class for content pane
    class LoggerPluginContentPane extends ObjectListContentPane {

        public LoggerPluginContentPane(IPlugin plugin) {
            super(plugin);
        }

        public TableColumn[] getColumns()
        {
            TableColumn[] col = new TableColumn[] {
                    new ObjectColumn(0, "Component Collection", 100)
            };

            // Each cell gets the collection icon and the converted path as its text.
            col[0].setCellRenderer(new LoggerTableCellRenderer());
            return col;
        }

        protected List getRowModel(IPlugin plugin)
        {
            // The cast holds only when the pane was built by LoggerPlugin.createPluginContentPane,
            // which passes itself.
            String[] collections = ((LoggerPlugin)plugin).getCollections();
            List list = new ArrayList();

            // Convert each storage collection path to its logical path.
            for (int i = 0; i < collections.length; i++) {
                // The try sits inside the loop, so one failure skips only that path: with three
                // paths and the second failing, the list holds two names.
                try {
                    String name = plugin.getPluginContext().getConnectionInfo()
                            .getDirectoryService().storageToLogical(collections[i]);
                    list.add(name);
                } catch (Exception e) {
                    // The failure is reported with the storage path and the exception instead of
                    // being rethrown, so the row model is still returned.
                    MgmtConsole.getMgmtConsole().notifyMessage(
                            4,
                            "Failed to convert storage to logical collection path: "
                                    + collections[i], e, false);
                }
            }

            return list;
        }
    }

    final class LoggerTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
    {
        public LoggerTableCellRenderer() {
            setHorizontalAlignment(SwingConstants.LEFT);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // The superclass sets selection and focus styling first; icon and text are then set on
            // the same reused component.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            setIcon(ResourceManager.getTypeIcon(this.getClass(), "MF_COMPONENT_COLLECTION"));

            // Set the text
            setText(value.toString());

            return this;
        }
    }
}
