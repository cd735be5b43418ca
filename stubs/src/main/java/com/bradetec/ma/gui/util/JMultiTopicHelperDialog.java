/*
 * Stand-in for the management console's multi-topic builder (the maker's console, which can't be
 * had): a list of topic names, started from the given topic (whose name may already list several),
 * with Add and Remove; the result is the multi-topic of the listed topics.
 */
package com.bradetec.ma.gui.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.Topic;
import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import progress.message.jclient.MultiTopic;

public class JMultiTopicHelperDialog extends JMADialog
{
    private final DefaultListModel<String> m_topics = new DefaultListModel<>();
    private final JList<String> m_list = new JList<>(m_topics);
    private final JTextField m_topic = new JTextField(20);

    /** Starts from the topic (null for none); the flag and columns shape the real builder, not this one. */
    public JMultiTopicHelperDialog(JMADialog parent, boolean selectorsOnly, Topic topic, int columns) throws JMSException
    {
        this((Window)parent, columns);
        if (topic != null)
        {
            for (String name : MultiTopic.topicNames(topic.getTopicName()))
            {
                m_topics.addElement(name);
            }
        }
    }

    public JMultiTopicHelperDialog(Window parent, int columns)
    {
        super(parent, "multitopic.helper");
        m_topic.setName("topic");
        m_list.setName("topics");
    }

    protected void maInitialize()
    {
        JPanel row = new JPanel(new BorderLayout(5, 0));
        row.add(m_topic, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(new JButton(new AbstractAction(ResourceManager.getString(getClass(), "multitopic.add.label"))
        {
            public void actionPerformed(ActionEvent e)
            {
                String name = m_topic.getText().trim();
                if (!name.isEmpty() && !m_topics.contains(name))
                {
                    m_topics.addElement(name);
                    m_topic.setText("");
                }
            }
        }));
        buttons.add(new JButton(new AbstractAction(ResourceManager.getString(getClass(), "multitopic.remove.label"))
        {
            public void actionPerformed(ActionEvent e)
            {
                for (String name : m_list.getSelectedValuesList())
                {
                    m_topics.removeElement(name);
                }
            }
        }));
        row.add(buttons, BorderLayout.EAST);
        JScrollPane pane = new JScrollPane(m_list);
        pane.setPreferredSize(new Dimension(320, 150));
        JPartitionPanel panel = new JPartitionPanel(true, "p,r", null);
        panel.add(row);
        panel.add(pane);
        getContentPane().add(JPartitionPanel.wrap(panel), BorderLayout.CENTER);
    }

    protected void okPressed()
    {
        if (m_topics.isEmpty())
        {
            JOptionPane.showMessageDialog(this, ResourceManager.getString(getClass(), "multitopic.empty"), getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        super.okPressed();
    }

    /** The multi-topic of the listed topics. */
    public MultiTopic getResult()
    {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < m_topics.size(); i++)
        {
            names.add(m_topics.get(i));
        }
        return new MultiTopic(names);
    }
}
