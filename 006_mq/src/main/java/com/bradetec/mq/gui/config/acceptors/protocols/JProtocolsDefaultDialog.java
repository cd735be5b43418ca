/*
 * Generic direct protocol dialog that adds an Attributes tab generated from the config type's
 * attribute descriptions. Each top-level attribute gets a row whose widget depends on its Java
 * type: a check box for Boolean, a converting text field for Integer or Long, a plain text field
 * for String, and an unbound label for any other type. The widgets are bound to the form as they
 * are created, so this binding happens inside initUI rather than initForm.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.config.util.AttributeDescriptionMapIterator;

import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.LongToStringConverter;

/**
 * Direct protocols default config dialog which provides General and Attributes tabs.
 * This dialog does not create URLs for contents tab.
 */
public class JProtocolsDefaultDialog extends JProtocolsBaseDialog {
  public JProtocolsDefaultDialog(JConfigDialog parent, IAttributeDescription ad) {
    super(parent, "broker.acceptors.protocols.default", ad);
  }

  public void initUI() throws Exception {
    super.initUI();

    addTabPanel("Attributes", JPartitionPanel.wrap(makeAttributePanel()));
  }

  public void initForm() throws Exception
  {
     super.initForm();   
  }

  /* Create attribute panel */
  private JPanel makeAttributePanel() {
    JComponent comp;

    JPartitionPanel p = new JPartitionPanel("");

    IConfigType ct = (IConfigType) getModelMetaData();

    // The whole walk over attribute descriptions runs while holding the config server's monitor.
    synchronized (ct.getConfigServer()) {
      for (Iterator it = new AttributeDescriptionMapIterator(ct); it.hasNext();) {
        IConfigPath cp = (IConfigPath) it.next();
        IAttributeDescription ad = ct.getAttributeDescription(cp);
        String attName = cp.getLastComponent();
        comp = null;

        // Add top-level attributes excluding name, type, factory and content map
        if ((cp.size() > 1)
            || attName.equals(AcceptorsPlugin.DIRECT_NAME.getLastComponent())
            || attName.equals(AcceptorsPlugin.DIRECT_TYPE.getLastComponent())
            || attName.equals(AcceptorsPlugin.DIRECT_FACTORY.getLastComponent())
            || attName.equals(AcceptorsPlugin.DIRECT_CONTENT_MAP.getLastComponent())) {
          // Paths with more than one component are nested attributes and are skipped; a path of
          // size 2 never gets a row. Name, type, factory and content map are skipped too: name and
          // type already appear on the General tab, and the content map has its own tab.
          continue;
        } else if (ad.getType().equals(Boolean.class)) {
          comp = new JCheckBox();
          createJCheckBoxAdapter(cp, (JCheckBox) comp, null);
        } else if (ad.getType().equals(Integer.class)) {
          comp = new JTextField();
          createJTextFieldAdapter(cp, (JTextField) comp, new IntToStringConverter());
        } else if (ad.getType().equals(Long.class)) {
          comp = new JTextField();
          createJTextFieldAdapter(cp, (JTextField) comp, new LongToStringConverter());
        } else if (ad.getType().equals(String.class)) {
          comp = new JTextField();
          createJTextFieldAdapter(cp, (JTextField) comp, null);
        } else
          comp = new JLabel("<complex attribute>");

        // The row label is the raw last path component, not a resource label as on the General
        // tab.
        p.addRow(attName, comp);
      }
    }

    return p;
  }
}
