package com.bradetec.security.gui.config;

import static com.bradetec.security.gui.config.ConsoleDriver.cancel;
import static com.bradetec.security.gui.config.ConsoleDriver.edt;
import static com.bradetec.security.gui.config.ConsoleDriver.find;
import static com.bradetec.security.gui.config.ConsoleDriver.modal;
import static com.bradetec.security.gui.config.ConsoleDriver.ok;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.ma.gui.util.JPathField;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.PasswordHash;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each security job run from the console example, then seen again after a restart. */
class SecurityJobsTest
{
    @TempDir
    File dir;

    static void createDomain(ConsoleDriver console, String name) throws Exception
    {
        AuthenticationDomainPropertySheet sheet = console.menu(console.node(), "New Authentication Domain", AuthenticationDomainPropertySheet.class);
        edt(() ->
        {
            sheet.nameTextField.setText(name);
            return null;
        });
        assertNull(ok(sheet));
    }

    static void createSpi(ConsoleDriver console, String menu, String name, String className) throws Exception
    {
        SPIPropertySheet sheet = console.menu(console.node(), menu, SPIPropertySheet.class);
        edt(() ->
        {
            find(sheet, JTextField.class, 0).setText(name);
            find(sheet, JTextField.class, 1).setText(className);
            return null;
        });
        assertNull(ok(sheet));
    }

    static List<String> names(AbstractGUIPlugin node) throws Exception
    {
        return edt(() -> node.getPluginChildren().stream().map(AbstractGUIPlugin::getPluginName).collect(Collectors.toList()));
    }

    static List<Object> column(JTable table) throws Exception
    {
        return edt(() ->
        {
            List<Object> values = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++)
            {
                values.add(table.getValueAt(row, 0));
            }
            return values;
        });
    }

    @Test
    void anExternalDomainKeepsItsSpiParametersGroupsAndAdministrator() throws Exception
    {
        ConsoleDriver console = ConsoleDriver.open(dir);
        createSpi(console, "New Authentication SPI", "ldap", "com.example.LdapAuthentication");
        AuthenticationDomainPropertySheet sheet = console.menu(console.node(), "New Authentication Domain", AuthenticationDomainPropertySheet.class);
        edt(() ->
        {
            sheet.nameTextField.setText("Dom1");
            sheet.externalCheckBox.setSelected(true);
            sheet.authSPIComboBox.setSelectedItem("ldap");
            return sheet.addAuthAttribute("host", "ldap1.example.com", -1);
        });
        assertNull(ok(sheet));
        console.close();

        console = ConsoleDriver.open(dir);
        AbstractGUIPlugin domain = console.node("Dom1");
        assertEquals(List.of("$ISYS-BROKERS", "Administrators", "PUBLIC", "TxnAdministrators"), names(console.node("Dom1", "Groups")));
        assertEquals(List.of("Administrator"), names(console.node("Dom1", "Users")));
        IConfigBean admin = (IConfigBean)((ConfigBeanModel)console.node("Dom1", "Users", "Administrator").getModel()).getData();
        assertArrayEquals(PasswordHash.doSHA("Administrator"), (byte[])admin.getAttribute(AuthenticationDomainUserPlugin.PASSWORD));
        IAttributeMap members = (IAttributeMap)((ConfigBeanModel)console.node("Dom1", "Groups", "Administrators").getModel()).getData()
            .getAttribute(AuthenticationDomainGroupPlugin.GROUP_MEMBERS);
        assertEquals(List.of("Administrator"), new ArrayList<>(members.keySet()));
        AuthenticationDomainPropertySheet shown = console.menu(domain, "Properties", AuthenticationDomainPropertySheet.class);
        assertEquals("Dom1", shown.nameTextField.getText());
        assertTrue(shown.externalCheckBox.isSelected());
        assertEquals("ldap", shown.authSPIComboBox.getSelectedItem());
        assertEquals(List.of("host=ldap1.example.com"), column(shown.m_authAttrTable));
        cancel(shown);
        console.close();
    }

    @Test
    void aUserImportedFromACertificateKeepsItsNameAndMembership() throws Exception
    {
        ConsoleDriver console = ConsoleDriver.open(dir);
        createDomain(console, "Dom1");
        AuthenticationDomainUserPropertySheet sheet = console.menu(console.node("Dom1", "Users"), "New User", AuthenticationDomainUserPropertySheet.class);
        JDialog chooserDialog = modal(() -> sheet.importButton.doClick(), JDialog.class);
        File pem = new File(getClass().getResource("alice.pem").toURI());
        edt(() ->
        {
            JFileChooser chooser = find(chooserDialog, JFileChooser.class, 0);
            chooser.setSelectedFile(pem);
            chooser.approveSelection();
            return null;
        });
        for (int i = 0; i < 100 && !"alice".equals(edt(() -> sheet.m_username.getText())); i++)
        {
            Thread.sleep(50);
        }
        assertEquals(List.of("PUBLIC"), column(sheet.m_table));
        assertNull(ok(sheet));
        console.close();

        console = ConsoleDriver.open(dir);
        assertEquals(List.of("Administrator", "alice"), names(console.node("Dom1", "Users")));
        AuthenticationDomainUserPropertySheet shown = console.open(console.node("Dom1", "Users", "alice"), AuthenticationDomainUserPropertySheet.class);
        assertEquals("alice", shown.m_username.getText());
        assertEquals(List.of("PUBLIC"), column(shown.m_table));
        assertEquals(20, ((byte[])((ConfigBeanModel)shown.getModel()).getData().getAttribute(AuthenticationDomainUserPlugin.PASSWORD)).length);
        cancel(shown);
        console.close();
    }

    @Test
    void aGroupKeepsItsMembers() throws Exception
    {
        ConsoleDriver console = ConsoleDriver.open(dir);
        createDomain(console, "Dom1");
        AuthenticationDomainGroupPropertySheet sheet = console.menu(console.node("Dom1", "Groups"), "New Group", AuthenticationDomainGroupPropertySheet.class);
        edt(() ->
        {
            sheet.groupNameTextField.setText("devs");
            return null;
        });
        AuthenticationDomainGroupPropertySheet.JAddGroupMembersDialog add = modal(() -> sheet.addButton.doClick(), AuthenticationDomainGroupPropertySheet.JAddGroupMembersDialog.class);
        edt(() ->
        {
            find(add, JRowTable.class, 0).setRowSelectionInterval(0, 0);
            return null;
        });
        assertNull(ok(add));
        assertNull(ok(sheet));
        console.close();

        console = ConsoleDriver.open(dir);
        AuthenticationDomainGroupPropertySheet shown = console.open(console.node("Dom1", "Groups", "devs"), AuthenticationDomainGroupPropertySheet.class);
        assertEquals("devs", shown.groupNameTextField.getText());
        assertEquals(List.of("Administrator"), column(shown.m_table));
        cancel(shown);
        console.close();
    }

    @Test
    void aManagementSpiKeepsItsClassClasspathAndStartup() throws Exception
    {
        ConsoleDriver console = ConsoleDriver.open(dir);
        SPIPropertySheet sheet = console.menu(console.node(), "New Management SPI", SPIPropertySheet.class);
        edt(() ->
        {
            find(sheet, JTextField.class, 0).setText("mgmt");
            find(sheet, JTextField.class, 1).setText("com.example.Management");
            find(sheet, JCheckBox.class, 0).setSelected(true);
            return null;
        });
        SPIPropertySheet.AddClassPathDialog add = modal(() -> ConsoleDriver.button(sheet, "Add...").doClick(), SPIPropertySheet.AddClassPathDialog.class);
        edt(() ->
        {
            find(add, JPathField.class, 0).setText("lib/a.jar;lib/b.jar");
            return null;
        });
        assertNull(ok(add));
        assertNull(ok(sheet));
        console.close();

        console = ConsoleDriver.open(dir);
        SPIPropertySheet shown = console.open(console.node("mgmt"), SPIPropertySheet.class);
        assertEquals("mgmt", find(shown, JTextField.class, 0).getText());
        assertEquals("com.example.Management", find(shown, JTextField.class, 1).getText());
        assertTrue(find(shown, JCheckBox.class, 0).isSelected());
        assertEquals(List.of("lib/a.jar", "lib/b.jar"), column(shown.m_classpathTable));
        cancel(shown);
        console.close();
    }
}
