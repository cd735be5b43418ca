/*
 * Stand-in for the management console's product information dialog (the maker's console, which
 * can't be had): what a decoded control number licenses, and whether the product runs in
 * evaluation mode. The licence stand-in decodes no control number, so the console never gets a
 * decoder to show; the dialog offers the evaluation mode only.
 */
package com.bradetec.ma.gui.util;

import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.mf.common.license.ProductDecoder;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;

public class JProductDecoderDialog extends JMADialog
{
    private final JCheckBox m_eval = new JCheckBox(ResourceManager.getString(JProductDecoderDialog.class, "product.evaluation.label"));

    public JProductDecoderDialog(JConfigTabbedDialog parent, ProductDecoder decoder, Boolean evalMode)
    {
        super(parent, "product.information");
        m_eval.setSelected(Boolean.TRUE.equals(evalMode));
    }

    protected void maInitialize()
    {
        getContentPane().add(JPartitionPanel.wrap(m_eval), BorderLayout.CENTER);
    }

    public boolean isEvalMode()
    {
        return m_eval.isSelected();
    }
}
