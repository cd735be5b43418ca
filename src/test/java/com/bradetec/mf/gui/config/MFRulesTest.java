package com.bradetec.mf.gui.config;

import static com.bradetec.mf.gui.config.MFConsole.await;
import static com.bradetec.mf.gui.config.MFConsole.cancel;
import static com.bradetec.mf.gui.config.MFConsole.edt;
import static com.bradetec.mf.gui.config.MFConsole.find;
import static com.bradetec.mf.gui.config.MFConsole.message;
import static com.bradetec.mf.gui.config.MFConsole.modal;
import static com.bradetec.mf.gui.config.MFConsole.ok;
import static com.bradetec.mf.gui.config.MFConsole.select;
import static com.bradetec.mf.gui.config.MFJobsTest.create;
import static com.bradetec.mf.gui.config.MFJobsTest.deploy;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.ma.gui.config.ComponentChooserDialog;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.mf.common.metrics.IAlert;
import com.bradetec.mf.common.metrics.MetricsFactory;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.impl.AttributeMapImpl;

import java.io.File;
import java.util.List;

import javax.swing.JTextField;

import modelobjects.framework.ViewValueConversionException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of the management framework's configuration plug-ins: validators, propagators, converters and their refusals. */
class MFRulesTest
{
    @TempDir
    File dir;

    @Test
    void theFaultToleranceRoleShowsAnEmptyRoleAsNotFaultTolerantAndTakesOnlyText() throws Exception
    {
        FTRoleValueConverter converter = new FTRoleValueConverter();
        assertEquals("Not fault tolerant", converter.modelValueToView(""));
        assertEquals("", converter.viewValueToModel("Not fault tolerant"));
        assertEquals("BACKUP", converter.viewValueToModel(converter.modelValueToView("BACKUP")));
        assertThrows(ViewValueConversionException.class, () -> converter.viewValueToModel(Integer.valueOf(1)));
    }

    @Test
    void alertThresholdsAreCommaListsThatAddAndRemoveOneValueAtATime() throws Exception
    {
        assertEquals(List.of(100L, 200L), ContainerPlugin.thresholdsStringToThresholdsList("100, 200"));
        assertEquals("Invalid threshold value: 1x", assertThrows(Exception.class, () -> ContainerPlugin.thresholdsStringToThresholdsList("5,1x")).getMessage());
        IAttributeMap entry = new AttributeMapImpl();
        IAlert[] alerts = {MetricsFactory.createAlert(MetricsFactory.createMetricIdentity("m"), true, 200)};
        ContainerPlugin.addAlertAttribute("100,300", entry, alerts, 0, ContainerPlugin.HIGH_THRESHOLDS);
        assertEquals("100,300,200", entry.getAttribute(ContainerPlugin.HIGH_THRESHOLDS));
        ContainerPlugin.removeAlertAttribute("100,200,300", alerts, 0, entry, ContainerPlugin.HIGH_THRESHOLDS);
        assertEquals("100,300", entry.getAttribute(ContainerPlugin.HIGH_THRESHOLDS));
        ContainerPlugin.removeAlertAttribute("200", alerts, 0, entry, ContainerPlugin.HIGH_THRESHOLDS);
        assertNull(entry.getAttribute(ContainerPlugin.HIGH_THRESHOLDS));
    }

    @Test
    void aDeployedNameMustBeWordsNotProtectedAndNotTakenByAnotherConfiguration() throws Exception
    {
        MFConsole console = MFConsole.open(dir);
        assertNull(ok(create(console, "New Container", ContainerPropSheet.class, "ct1")));
        assertNull(ok(create(console, "New Host Manager", HostManagerPropSheet.class, "hm1")));
        assertNull(ok(create(console, "New Host Manager", HostManagerPropSheet.class, "hm2")));
        AbstractGUIPlugin container = console.node("ct1");
        deploy(console, container, "HM", "hm1");
        await(() -> !((IAttributeMap)console.stored("/ct1").getAttribute("COMPONENTS")).isEmpty());

        ContainerDeployComponentPropSheet sheet = console.menu(container, "Deploy Component", ContainerDeployComponentPropSheet.class);
        ComponentChooserDialog chooser = modal(() -> find(sheet, JBrowseButton.class, 0).doClick(), ComponentChooserDialog.class);
        select(chooser, "hm2");
        assertNull(ok(chooser));
        for (String[] refusal : new String[][] {{"HM/2", "Invalid format name."}, {"AGENT MANAGER", "AGENT MANAGER is a protected name!"},
                                                {"HM", "Component with name 'HM' already deployed in container"}})
        {
            edt(() ->
            {
                sheet.m_name.setText(refusal[0]);
                return null;
            });
            assertTrue(ok(sheet).startsWith(refusal[1]), refusal[0]);
        }
        cancel(sheet);
        console.close();
    }

    @Test
    void aFaultTolerantPairRefusesPairOnlyComponentsAndDeletesOrResetsTogether() throws Exception
    {
        MFConsole console = MFConsole.open(dir);
        assertNull(ok(create(console, "New Container", ContainerPropSheet.class, "ct1")));
        assertNull(ok(create(console, "New Directory Service", DirectoryServicePropSheet.class, "ds1")));
        AbstractGUIPlugin container = console.node("ct1");
        console.act(container, "Create Backup Container");
        assertEquals("PRIMARY", console.stored("/ct1").getAttribute(ContainerPlugin.FAULT_TOLERANCE_ROLE));

        ContainerDeployComponentPropSheet sheet = console.menu(container, "Deploy Component", ContainerDeployComponentPropSheet.class);
        ComponentChooserDialog chooser = modal(() -> find(sheet, JBrowseButton.class, 0).doClick(), ComponentChooserDialog.class);
        select(chooser, "ds1");
        assertTrue(ok(chooser).endsWith("MF_DIRECTORY_SERVICE can't be deployed to this container. Container configured as PRIMARY"));
        cancel(sheet);

        console.menu(console.node("Backup ct1"), "Delete", java.awt.Window.class);
        assertTrue(message().startsWith("Delete Backup ct1?"));
        assertTrue(message().startsWith("Deleting this backup container will also reset its primary"));
        await(() -> !new File(dir, "Backup ct1.xml").exists());
        IConfigBean primary = console.stored("/ct1");
        assertEquals("", primary.getAttribute(ContainerPlugin.FAULT_TOLERANCE_ROLE));
        assertNull(primary.getAttribute(ContainerPlugin.FAULT_TOLERANCE_PEER_REF));

        console.act(container, "Create Backup Container");
        console.menu(console.node("ct1"), "Delete", java.awt.Window.class);
        message();
        assertTrue(message().startsWith("Deleting this primary container will also delete the configuration of its backup"));
        await(() -> !new File(dir, "ct1.xml").exists() && !new File(dir, "Backup ct1.xml").exists());
        console.close();
    }

    @Test
    void aContainerHostingTheDirectoryServiceGetsNoBackup() throws Exception
    {
        MFConsole console = MFConsole.open(dir);
        assertNull(ok(create(console, "New Container", ContainerPropSheet.class, "ct1")));
        assertNull(ok(create(console, "New Directory Service", DirectoryServicePropSheet.class, "ds1")));
        AbstractGUIPlugin container = console.node("ct1");
        deploy(console, container, "DIRECTORY SERVICE", "ds1");
        await(() -> Boolean.TRUE.equals(console.stored("/ct1").getAttribute(ContainerPlugin.HOSTS_DS)));
        console.act(container, "Create Backup Container");
        assertTrue(message().startsWith("This container hosts at least one of the following components"));
        assertFalse(new File(dir, "Backup ct1.xml").exists());
        console.close();
    }

    @Test
    void aDirectoryServiceTakesNoTakenNameAndALoggerNeedsItsDelimiter() throws Exception
    {
        MFConsole console = MFConsole.open(dir);
        assertNull(ok(create(console, "New Container", ContainerPropSheet.class, "ct1")));
        DirectoryServicePropSheet ds = create(console, "New Directory Service", DirectoryServicePropSheet.class, "ct1");
        assertTrue(ok(ds).contains("A configuration with name '/ct1' already exists"));
        cancel(ds);

        LoggerPropSheet logger = create(console, "New Logger", LoggerPropSheet.class, "log1");
        edt(() ->
        {
            find(logger, javax.swing.JComboBox.class, 0).setSelectedItem("DELIMITED TEXT");
            return null;
        });
        assertTrue(ok(logger).contains("Delimiter must have a value when Log Format is set to 'DELIMITED TEXT'"));
        edt(() ->
        {
            find(logger, JTextField.class, 3).setText("|");
            return null;
        });
        assertNull(ok(logger));
        assertEquals("|", console.stored("/log1").getAttribute("L0G_TEXT_DELIMITER"));
        console.close();
    }

    @Test
    void aScheduleTimeMustBeAnHourAndAMinuteOfTheDay() throws Exception
    {
        MFConsole console = MFConsole.open(dir);
        assertNull(ok(create(console, "New Activation Daemon", ActivationDaemonPropSheet.class, "ad1")));
        ActivationSchedulePropSheet schedule = console.menu(console.node("ad1"), "Add Container", ActivationSchedulePropSheet.class);
        ActivationEntryPropSheet entry = modal(() -> MFConsole.button(schedule, "Add...", 0).doClick(), ActivationEntryPropSheet.class);
        for (String[] refusal : new String[][] {{"24:00", "The value '24' is not a valid hour."}, {"7:60", "The value '60' is not a valid minute."},
                                                {"seven", "The value 'seven;"}})
        {
            edt(() ->
            {
                entry.m_time.setText(refusal[0]);
                return null;
            });
            assertTrue(ok(entry).startsWith(refusal[1]), refusal[0]);
        }
        cancel(entry);
        cancel(schedule);
        console.close();
    }
}
