package com.bradetec.mq.gui.adminobjs;

import static com.bradetec.standin.ConsoleUser.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bradetec.standin.ConsoleUser;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import progress.message.jclient.ConnectionFactory;

class CFPanelExampleTest
{
    @TempDir
    File dir;

    /** Chooses the factory in the window; what the general panel then shows. */
    private static String shown(CFPanelExample window, String name) throws Exception
    {
        return edt(() ->
        {
            window.factories.setSelectedItem(name);
            CFPanel panel = window.panels[0];
            return panel.getValue(AdministeredObjectDescr.LOOKUP_NAME_LABEL) + " " + panel.getValue(ConnectionFactoryDescr.FACTORY_TYPE_LABEL) + " "
                + panel.getValue(ConnectionFactoryDescr.BROKER_URL_LABEL) + " " + panel.getValue(ConnectionFactoryDescr.CONNECT_ID_LABEL);
        });
    }

    @Test
    void showsEachStoredFactoryAndStoresThePanelsValues() throws Exception
    {
        StoreManager store = new StoreManager(dir.getPath());
        Hashtable env = new Hashtable();
        env.put(AdministeredObjectDescr.LOOKUP_NAME_LABEL, "OrdersQCF");
        env.put(ConnectionFactoryDescr.BROKER_URL_LABEL, "tcp://hostA:2506");
        env.put(ConnectionFactoryDescr.CONNECT_ID_LABEL, "ordersConn");
        store.storeQueueConnectionFactory(env, false);
        env.put(AdministeredObjectDescr.LOOKUP_NAME_LABEL, "PricesTCF");
        env.put(ConnectionFactoryDescr.BROKER_URL_LABEL, "hostB:2600,hostC");
        env.put(ConnectionFactoryDescr.CONNECT_ID_LABEL, "pricesConn");
        store.storeTopicConnectionFactory(env, false);
        CFPanelExample window = edt(() ->
        {
            CFPanelExample w = new CFPanelExample(new StoreManager(dir.getPath()));
            w.setVisible(true);
            return w;
        });
        try
        {
            assertEquals("OrdersQCF QueueConnectionFactory tcp://hostA:2506 ordersConn", shown(window, "OrdersQCF"));
            assertEquals("PricesTCF TopicConnectionFactory hostB:2600,hostC pricesConn", shown(window, "PricesTCF"));

            // a change saved is what the store then lists
            edt(() ->
            {
                window.panels[0].setProperty(ConnectionFactoryDescr.CONNECT_ID_LABEL, "pricesConn2");
                return null;
            });
            SwingUtilities.invokeLater(window.save::doClick);
            edt(() -> null);
            StoreManager later = new StoreManager(dir.getPath());
            Object[] objects = later.list();
            ConnectionFactory saved = (ConnectionFactory)objects[Arrays.asList(later.getNames()).indexOf("PricesTCF")];
            assertEquals("hostB:2600,hostC pricesConn2", saved.getUrlsOrUrl() + " " + saved.getConnectID());

            edt(() ->
            {
                window.panels[0].setProperty(AdministeredObjectDescr.LOOKUP_NAME_LABEL, "Prices/TCF");
                return null;
            });
            assertEquals("The name Prices/TCF holds a character that is not allowed in a file name: \\, /, :, *, ?, \", <, >, |, !, $",
                         ConsoleUser.pressed(window, window.save::doClick));
        }
        finally
        {
            edt(() ->
            {
                for (Window w : Window.getWindows())
                {
                    w.dispose();
                }
                return null;
            });
        }
    }
}
