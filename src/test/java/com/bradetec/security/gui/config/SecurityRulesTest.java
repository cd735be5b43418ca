package com.bradetec.security.gui.config;

import static com.bradetec.security.gui.config.ConsoleDriver.answer;
import static com.bradetec.security.gui.config.ConsoleDriver.cancel;
import static com.bradetec.security.gui.config.ConsoleDriver.edt;
import static com.bradetec.security.gui.config.ConsoleDriver.message;
import static com.bradetec.security.gui.config.ConsoleDriver.ok;
import static com.bradetec.security.gui.config.SecurityJobsTest.column;
import static com.bradetec.security.gui.config.SecurityJobsTest.createDomain;
import static com.bradetec.security.gui.config.SecurityJobsTest.createSpi;
import static com.bradetec.security.gui.config.SecurityJobsTest.names;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.ma.gui.config.ConfigFolderContentPane;
import com.bradetec.ma.gui.util.JPasswordButtonViewAspectAdapter;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeMap;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import modelobjects.framework.model.ModelAspectId;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The validators', propagators' and sheets' rules of the security plug-ins, and their refusals. */
class SecurityRulesTest
{
    @TempDir
    File dir;

    ConsoleDriver console;

    @BeforeEach
    void openWithADomain() throws Exception
    {
        console = ConsoleDriver.open(dir);
        createDomain(console, "Dom1");
    }

    @AfterEach
    void close() throws Exception
    {
        if (console != null)
        {
            console.close();
        }
    }

    private AuthenticationDomainUserPropertySheet newUser(String name, String password) throws Exception
    {
        AuthenticationDomainUserPropertySheet sheet = console.menu(console.node("Dom1", "Users"), "New User", AuthenticationDomainUserPropertySheet.class);
        edt(() ->
        {
            sheet.m_username.setText(name);
            if (password != null)
            {
                ((JPasswordButtonViewAspectAdapter)sheet.getMediator().getViewAspectAdapter(ModelAspectId.forName("PASSWORD")))
                    .setPasswordValue(password.getBytes(StandardCharsets.UTF_8));
            }
            return null;
        });
        return sheet;
    }

    private List<String> members(String group) throws Exception
    {
        return members(group, "Dom1");
    }

    private List<String> members(String group, String domain) throws Exception
    {
        AbstractGUIPlugin node = console.node(domain, "Groups", group);
        return edt(() ->
        {
            node.refresh();
            IAttributeMap members = (IAttributeMap)((ConfigBeanModel)node.getModel()).getData().getAttribute(AuthenticationDomainGroupPlugin.GROUP_MEMBERS);
            return new ArrayList<>(members.keySet());
        });
    }

    @Test
    void usersAndGroupsMayNotShareNamesAndUsersNeedPasswords() throws Exception
    {
        AuthenticationDomainUserPropertySheet user = newUser("PUBLIC", "secret");
        assertTrue(ok(user).startsWith("Found group with the same name."));
        cancel(user);

        user = newUser("carol", null);
        assertEquals("Please enter a Password for /Dom1/_MFUsers/New User.", ok(user));
        cancel(user);

        AuthenticationDomainGroupPropertySheet group = console.menu(console.node("Dom1", "Groups"), "New Group", AuthenticationDomainGroupPropertySheet.class);
        edt(() ->
        {
            group.groupNameTextField.setText("Administrator");
            return null;
        });
        assertTrue(ok(group).startsWith("Found user with the same name."));
        cancel(group);
        assertEquals(List.of("Administrator"), names(console.node("Dom1", "Users")));
    }

    @Test
    void aNewUserUnderATakenNameIsRefusedAndTheSheetStaysOpen() throws Exception
    {
        assertNull(ok(newUser("bob", "secret")));
        String stored = Files.readString(new File(dir, "Dom1/_MFUsers/bob.xml").toPath());
        AuthenticationDomainUserPropertySheet again = newUser("bob", "other");
        assertEquals("The path exists already: /Dom1/_MFUsers/bob", ok(again));
        assertTrue(again.isShowing());
        cancel(again);
        assertEquals(stored, Files.readString(new File(dir, "Dom1/_MFUsers/bob.xml").toPath()));
    }

    @Test
    void domainParametersRefuseEqualSignsAndRepeatedNames() throws Exception
    {
        AuthenticationDomainPropertySheet sheet = console.menu(console.node(), "New Authentication Domain", AuthenticationDomainPropertySheet.class);
        SwingUtilities.invokeLater(() -> sheet.addAuthAttribute("a=b", "1", -1));
        assertTrue(message().startsWith("The equal character \"=\" is not a valid character in the parameter name."));
        assertTrue(edt(() -> sheet.addAuthAttribute("host", "one", -1)));
        SwingUtilities.invokeLater(() -> sheet.addAuthAttribute("host", "two", -1));
        assertEquals("This parameter is already set: host", message());
        assertTrue(edt(() -> sheet.addAuthAttribute("host", "two", 0)));
        SwingUtilities.invokeLater(() -> sheet.addGroupAttribute("PUBLIC", "ext=group", -1));
        assertTrue(message().startsWith("The equal character \"=\" is not a valid character in the group names."));
        assertEquals(List.of("host=two"), column(sheet.m_authAttrTable));
        cancel(sheet);
    }

    @Test
    void aDomainThatIsNotExternalKeepsNoSpiReference() throws Exception
    {
        createSpi(console, "New Authentication SPI", "ldap", "com.example.LdapAuthentication");
        AuthenticationDomainPropertySheet sheet = console.menu(console.node(), "New Authentication Domain", AuthenticationDomainPropertySheet.class);
        edt(() ->
        {
            sheet.nameTextField.setText("Dom2");
            sheet.authSPIComboBox.setSelectedItem("ldap");
            return null;
        });
        assertNull(ok(sheet));
        AbstractGUIPlugin domain = console.node("Dom2");
        assertNull(edt(() -> ((ConfigBeanModel)domain.getModel()).getData().getAttribute(AuthenticationDomainPlugin.AUTH_SPI)));
    }

    @Test
    void theAdministratorsGroupKeepsOneMember() throws Exception
    {
        AuthenticationDomainGroupPropertySheet sheet = console.open(console.node("Dom1", "Groups", "Administrators"), AuthenticationDomainGroupPropertySheet.class);
        edt(() ->
        {
            sheet.m_table.selectAll();
            return null;
        });
        SwingUtilities.invokeLater(sheet.deleteButton::doClick);
        assertEquals("Can't delete!\n\nThere must always be at least one user in the Administrators group.", message());
        assertEquals(List.of("Administrator"), column(sheet.m_table));
        cancel(sheet);
    }

    @Test
    void droppingAMembershipOrDeletingTheUserTakesItOutOfItsGroups() throws Exception
    {
        AuthenticationDomainUserPropertySheet sheet = newUser("bob", "secret");
        assertNull(ok(sheet));
        assertEquals(List.of("Administrator", "bob"), members("PUBLIC"));

        sheet = console.open(console.node("Dom1", "Users", "bob"), AuthenticationDomainUserPropertySheet.class);
        AuthenticationDomainUserPropertySheet shown = sheet;
        edt(() ->
        {
            shown.m_table.setRowSelectionInterval(0, 0);
            return null;
        });
        SwingUtilities.invokeLater(shown.deleteButton::doClick);
        assertTrue(message().startsWith("User should not be removed from the PUBLIC group."));
        assertNull(ok(sheet));
        assertEquals(List.of("Administrator"), members("PUBLIC"));

        sheet = newUser("dave", "secret");
        assertNull(ok(sheet));
        AbstractGUIPlugin dave = console.node("Dom1", "Users", "dave");
        JMenuItem delete = edt(() -> (JMenuItem)dave.getMenuItems(4)[0]);
        SwingUtilities.invokeLater(delete::doClick);
        assertEquals("Delete dave?", message());
        for (int i = 0; i < 100 && names(console.node("Dom1", "Users")).contains("dave"); i++)
        {
            Thread.sleep(50);
        }
        assertEquals(List.of("Administrator", "bob"), names(console.node("Dom1", "Users")));
        assertEquals(List.of("Administrator"), members("PUBLIC"));
        assertFalse(new File(dir, "Dom1/_MFUsers/dave.xml").exists());
    }

    @Test
    void renamingADomainMovesItsUsersAndGroupsAndRenamesIt() throws Exception
    {
        AbstractGUIPlugin domain = console.node("Dom1");
        JMenuItem rename = edt(() -> (JMenuItem)domain.getMenuItems(4)[1]);
        SwingUtilities.invokeLater(rename::doClick);
        answer("Dom1");
        assertEquals("Failed to rename /Dom1\nCan't rename - new path is same as old path", message());
        SwingUtilities.invokeLater(rename::doClick);
        answer("Dom2");
        for (int i = 0; i < 100 && !names(console.node()).contains("Dom2"); i++)
        {
            Thread.sleep(50);
        }
        AbstractGUIPlugin renamed = console.node("Dom2");
        assertEquals("Dom2", edt(() -> ((ConfigBeanModel)renamed.getModel()).getData().getAttribute(AuthenticationDomainPlugin.DOMAIN_NAME)));
        assertEquals(List.of("Administrator"), names(console.node("Dom2", "Users")));
        assertEquals(List.of("Administrator"), members("Administrators", "Dom2"));
        assertFalse(new File(dir, "Dom1").exists());
    }

    @Test
    void systemGroupsHideWhileNotViewed() throws Exception
    {
        AbstractGUIPlugin groups = console.node("Dom1", "Groups");
        ConfigFolderContentPane pane = edt(() -> (ConfigFolderContentPane)groups.getPluginContentPane());
        JMenuItem toggle = edt(() -> (JMenuItem)groups.getMenuItems(5)[0]);
        edt(() ->
        {
            toggle.doClick();
            return null;
        });
        assertEquals(List.of("Administrators", "PUBLIC", "TxnAdministrators"), column(pane.getTable()));
        edt(() ->
        {
            toggle.doClick();
            return null;
        });
        assertEquals(List.of("$ISYS-BROKERS", "Administrators", "PUBLIC", "TxnAdministrators"), column(pane.getTable()));
    }
}
