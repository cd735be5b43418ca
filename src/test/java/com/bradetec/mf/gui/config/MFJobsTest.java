package com.bradetec.mf.gui.config;

import static com.bradetec.mf.gui.config.MFConsole.await;
import static com.bradetec.mf.gui.config.MFConsole.edt;
import static com.bradetec.mf.gui.config.MFConsole.find;
import static com.bradetec.mf.gui.config.MFConsole.message;
import static com.bradetec.mf.gui.config.MFConsole.modal;
import static com.bradetec.mf.gui.config.MFConsole.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.ma.gui.config.ComponentChooserDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.runtime.JMonitorDialog;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JPathField;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the management framework's configuration plug-ins, run from the console example. */
class MFJobsTest
{
    @TempDir
    File dir;

    MFConsole console;

    @BeforeEach
    void open() throws Exception
    {
        console = MFConsole.open(dir);
    }

    @AfterEach
    void close() throws Exception
    {
        console.close();
    }

    /** Makes a configuration through the root's New menu, naming it in the sheet's first text field. */
    static <T extends JConfigDialog> T create(MFConsole console, String menu, Class<T> sheetType, String name) throws Exception
    {
        T sheet = console.menu(console.node(), menu, sheetType);
        edt(() ->
        {
            find(sheet, JTextField.class, 0).setText(name);
            return null;
        });
        return sheet;
    }

    /** Chooses the entry at the path in a chooser tree and presses OK. */
    static void choose(ComponentChooserDialog chooser, String... names) throws Exception
    {
        edt(() ->
        {
            JTree tree = find(chooser, JTree.class, 0);
            Object node = tree.getModel().getRoot();
            TreePath path = new TreePath(node);
            for (String name : names)
            {
                tree.expandPath(path);
                for (int i = 0; i < tree.getModel().getChildCount(node); i++)
                {
                    Object child = tree.getModel().getChild(node, i);
                    if (child.toString().equals(name))
                    {
                        node = child;
                    }
                }
                path = path.pathByAddingChild(node);
            }
            tree.setSelectionPath(path);
            return null;
        });
        assertNull(ok(chooser));
    }

    static List<Object> column(JTable table, int column) throws Exception
    {
        return edt(() -> java.util.stream.IntStream.range(0, table.getRowCount()).mapToObj(r -> table.getValueAt(r, column)).collect(Collectors.toList()));
    }

    @Test
    void aContainerDeploysAComponentGetsABackupMetricsAlertsAndASetupFile() throws Exception
    {
        assertNull(ok(create(console, "New Container", ContainerPropSheet.class, "ct1")));
        assertNull(ok(create(console, "New Host Manager", HostManagerPropSheet.class, "hm1")));
        AbstractGUIPlugin container = console.node("ct1");
        assertEquals("Domain1", console.stored("/ct1").getAttribute("DOMAIN_NAME"));

        ContainerDeployComponentPropSheet deploy = console.menu(container, "Deploy Component", ContainerDeployComponentPropSheet.class);
        edt(() ->
        {
            deploy.m_name.setText("HM");
            return null;
        });
        choose(modal(() -> find(deploy, JBrowseButton.class, 0).doClick(), ComponentChooserDialog.class), "hm1");
        assertNull(ok(deploy));
        ConfigBeanTableContentPane pane = console.pane(container);
        await(() -> pane.getTable().getRowCount() == 1);
        IAttributeMap deployed = (IAttributeMap)((IAttributeMap)console.stored("/ct1").getAttribute("COMPONENTS")).getAttribute("HM");
        assertEquals("/hm1", ((IConfigBean)deployed.getAttribute("CONFIG_REF")).getName());

        console.act(container, "Create Backup Container");
        IAttributeMap ft = (IAttributeMap)console.stored("/Backup ct1").getAttribute("FAULT_TOLERANCE_PARAMETERS");
        assertEquals("BACKUP", ft.getAttribute("FAULT_TOLERANCE_ROLE"));
        assertEquals("/ct1", ((IConfigBean)ft.getAttribute("FAULT_TOLERANCE_PEER_REF")).getName());
        assertEquals("PRIMARY", console.stored("/ct1").getAttribute(ContainerPlugin.FAULT_TOLERANCE_ROLE));

        JMonitorDialog metrics = console.menu(container, "Metrics and Alerts", JMonitorDialog.class);
        JTable table = find(metrics, JTable.class, 0);
        assertEquals(List.of("jvm.memory.HeapUsed", "jvm.threads.Count"), column(table, 0));
        edt(() ->
        {
            table.setValueAt(Boolean.TRUE, 0, 1);
            table.setValueAt("500,100", 0, 2);
            return null;
        });
        IConfigBean stored = console.stored("/ct1");
        assertEquals("jvm.memory.HeapUsed", ((IAttributeMap)stored.getAttribute("ENABLED_METRICS")).getAttribute("jvm.memory.HeapUsed"));
        assertEquals("100,500", ((IAttributeMap)((IAttributeMap)stored.getAttribute("ENABLED_ALERTS")).getAttribute("jvm.memory.HeapUsed")).getAttribute("HIGH_THRESHOLDS"));
        assertEquals("100,500", edt(() -> table.getValueAt(0, 2)));
        metrics.dispose();

        GenerateSetupINIDlg setup = console.menu(container, "Generate Setup INI", GenerateSetupINIDlg.class);
        edt(() ->
        {
            find(setup, JPathField.class, 0).setText(dir.getPath());
            return null;
        });
        assertNull(ok(setup));
        String ini = Files.readString(new File(dir, "ct1.setup").toPath());
        assertTrue(ini.contains("CONTAINER_PATH=/ct1"), ini);
        assertTrue(ini.contains("COMPONENTS.HM.CONFIG_REF=/hm1"), ini);

        console.paneMenu(pane, 0, "Undeploy", java.awt.Window.class);
        assertTrue(message().startsWith("Are you sure"));
        await(() -> pane.getTable().getRowCount() == 0);
        assertTrue(((IAttributeMap)console.stored("/ct1").getAttribute("COMPONENTS")).isEmpty());
    }
}
