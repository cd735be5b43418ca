package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.mq.common.license.ProductDecoder;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Shows what the decoded control number of a broker allows, and lets the evaluation mode be
 * switched. OK (close command 0) makes the check box's state the result of isEvalMode.
 */
public class JProductInfoDialog extends JMADialog
{
    private final ProductDecoder m_decoder;
    private final JCheckBox m_evalMode = new JCheckBox();

    public JProductInfoDialog(BrokerPropSheet owner, ProductDecoder decoder, Boolean evalMode)
    {
        super(owner, "BrokerPropSheet.product-info");
        m_decoder = decoder;
        // A missing flag shows unchecked.
        m_evalMode.setSelected(Boolean.TRUE.equals(evalMode));
    }

    protected void maInitialize()
    {
        JPartitionPanel panel = new JPartitionPanel("");
        panel.addRow(ResourceManager.getString(getClass(), "product-info.product-code.label"),
                     new JLabel(yesNo(m_decoder.checkProductCode())));
        panel.addRow(ResourceManager.getString(getClass(), "product-info.fault-tolerance.label"),
                     new JLabel(yesNo(m_decoder.isFaultToleranceAllowed())));
        panel.addRow(ResourceManager.getString(getClass(), "product-info.evaluation.label"), m_evalMode);
        getContentPane().add(JPartitionPanel.wrap(panel), BorderLayout.CENTER);
    }

    private String yesNo(boolean value)
    {
        return ResourceManager.getString(getClass(), value ? "product-info.yes" : "product-info.no");
    }

    public Boolean isEvalMode()
    {
        return Boolean.valueOf(m_evalMode.isSelected());
    }
}
