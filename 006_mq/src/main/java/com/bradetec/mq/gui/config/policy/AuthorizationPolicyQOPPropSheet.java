/*
 * Provides the property-sheet dialog for one QoP authorization record, which has a resource type,
 * a resource name and a QoP value. initUI builds the two combos and the name field, and its
 * listener rebuilds the General tab whenever the selected type moves between the first entry and
 * any other entry. initForm binds the combos to model attributes, while layoutGeneralTab binds the
 * name field each time the tab is built. Both lock fields for system resource names. The
 * QOPValidator checks names on edit, and on creation it queries the record's folder for matching
 * records, asking the user before it adds a second QoP for the same resource.
 */
package com.bradetec.mq.gui.config.policy;

import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mf.common.config.query.AttributeName;
import com.bradetec.mf.common.config.query.EqualExpression;
import com.bradetec.mf.common.config.query.FromFolder;
import com.bradetec.mf.common.config.query.Query;
import com.bradetec.mf.common.config.query.Where;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.EditRule;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;

public final class AuthorizationPolicyQOPPropSheet extends JConfigTabbedDialog {
    
    private JPanel m_generalTabPanel;
    
    private JComboBox m_resTypeCombo;
    private JTextField m_resNameField;
    private JComboBox m_qopCombo;

    /**
     * True while the first resource type (index 0) is selected. It starts from the constructor
     * argument and is updated only by the type-combo listener, which compares against it to skip
     * rebuilds that are not needed.
     */
    private boolean m_bQueueType;
    
    public AuthorizationPolicyQOPPropSheet(JMAFrame parent, IAttributeDescription type, boolean bQueueType) {
        super(parent, "authorization.policy.qop", type);
        // The validator is installed at construction, so it is in place before any edit or
        // creation is validated.
        setValidator(new QOPValidator());
        
        m_bQueueType = bQueueType;
    }
    
    public void initUI() throws Exception {
        String[] types = AuthorizationPolicyPlugin.getQOPResourceTypes();
        String[] qops = AuthorizationPolicyPlugin.getQoPs();
        
        m_resTypeCombo = new JComboBox(types);
        m_resNameField = new JTextField();
        m_qopCombo = new JComboBox(qops);
    
        // Each selection change also fires a DESELECTED event for the old item, so only SELECTED
        // is handled. The tab is rebuilt only when the selection crosses between index 0 and
        // another index. For example, moving from index 1 to index 2 leaves the tab as it is.
        m_resTypeCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getSource() == m_resTypeCombo && evt.getStateChange() == ItemEvent.SELECTED) {
                    boolean queueType = m_resTypeCombo.getSelectedIndex() == 0;
                    if (queueType != m_bQueueType) {
                        m_bQueueType = queueType;
                        resetTabPane();
                    }
                }
            }
        });
    
        // Builds the General tab for the first time; later calls come only from the listener
        // above.
        resetTabPane();
    }
    
    public void initForm() throws Exception {
        ViewAspectAdapter vaaType = createJComboBoxAdapter(AuthorizationPolicyQOPPlugin.RESOURCE_TYPE, m_resTypeCombo, null);
        ViewAspectAdapter vaaQOP = createJComboBoxAdapter(AuthorizationPolicyQOPPlugin.QOP, m_qopCombo, null);
        
        String resName = (String) ((ConfigBeanModel)getModel()).getData().getAttribute(AuthorizationPolicyQOPPlugin.RESOURCE_NAME);
        // "SonicMQ.deadMessage" counts as a system name by its prefix but keeps its type and QoP
        // editable. Other system names, such as "$x" or "SonicMQ.other", lock both combos.
        if(resName != null && isSystem(resName) && !resName.equals("SonicMQ.deadMessage")) {
            vaaType.setEditRule(EditRule.NEVER);
            vaaQOP.setEditRule(EditRule.NEVER);
        }
    }
    
    private void resetTabPane() {
        // The same combo and field instances are placed on each new panel, so their current values
        // carry over into a rebuilt tab.
        m_generalTabPanel = layoutGeneralTab();
        // The old tab is removed before the new one is added, so the dialog never shows two
        // General tabs.
        removeTabPanel("General");
        addTabPanel("General", JPartitionPanel.wrap(m_generalTabPanel));
    }
    
    protected JPanel layoutGeneralTab() {
        JPartitionPanel panel = new JPartitionPanel("");
        
        panel.addRow(getResourceLabel(AuthorizationPolicyQOPPlugin.RESOURCE_TYPE), m_resTypeCombo, null);
        panel.addRow(getResourceLabel(AuthorizationPolicyQOPPlugin.RESOURCE_NAME), m_resNameField, null);

        // A new name-field adapter is created on every rebuild of the tab.
        ViewAspectAdapter vaaName = createJTextFieldAdapter(AuthorizationPolicyQOPPlugin.RESOURCE_NAME, m_resNameField, null);
        
        String resName = (String) ((ConfigBeanModel)getModel()).getData().getAttribute(AuthorizationPolicyQOPPlugin.RESOURCE_NAME);
        // Unlike initForm, there is no exception for the dead-message name here: the name field is
        // locked for every system name.
        if(resName != null && isSystem(resName)) {
            vaaName.setEditRule(EditRule.NEVER);
        }
        
        panel.addRow(getResourceLabel(AuthorizationPolicyQOPPlugin.QOP), m_qopCombo, null);        
        
        return panel;
    }

    /**
     * A name is a system name when it starts with "$" or with "SonicMQ." including the dot.
     * "SonicMQ.deadMessage" returns true, but "SonicMQX" returns false.
     */
    public static final boolean isSystem(String resName) {
        return resName.startsWith("$") || resName.startsWith("SonicMQ.");
    }

    /**
     * On edit, the superclass checks run first, then the name rules. On creation, the superclass
     * checks run first, then the duplicate queries. Only the edit path calls checkRequiredFields.
     */
    class QOPValidator extends ConfigBeanValidator {

        /* (non-Javadoc)
         * @see com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator#validateModelEdit(modelobjects.framework.model.ModelObjectAdapter)
         */
        public void validateModelEdit(ModelObjectAdapter adapter) throws ModelValidationException {
            super.validateModelEdit(adapter);
            checkRequiredFields(adapter);
        }
        
        /* (non-Javadoc)
         * @see com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator#validateModelCreation(modelobjects.framework.model.ModelObjectAdapter)
         */
        public void validateModelCreation(ModelObjectAdapter adapter) throws ModelValidationException {
            super.validateModelCreation(adapter);
            checkDuplicates(adapter);
        }

        /**
         * check the resource name and throw ModelValidationException if it is reserved or invalid
         * 
         * @param adapter
         * @throws ModelValidationException
         */
        private void checkRequiredFields(ModelObjectAdapter adapter) throws ModelValidationException {
            ConfigBeanModel model = (ConfigBeanModel)adapter.getModelObject();
            IAttributeMap modelData = model.getData();

            String resName = (String)modelData.getAttribute(AuthorizationPolicyQOPPlugin.RESOURCE_NAME);
            String resType = (String)modelData.getAttribute(AuthorizationPolicyQOPPlugin.RESOURCE_TYPE);

            // The dead-message name is the one system name allowed here, matching the combo
            // locking in initForm.
            if(isSystem(resName) && !resName.equals("SonicMQ.deadMessage")) {
                throw new ModelValidationException("Resource Name starting with '$' or 'SonicMQ' are reserved for system use.");
            }
            // This check applies even when the prefix check passes: a "$" anywhere in the name is
            // rejected, as are "\\" and "::". For example, "orders$1" fails here.
            if ((resName.indexOf('$') != -1) || (resName.indexOf('\\') != -1) || (resName.indexOf("::") != -1)) {
                throw new ModelValidationException("Resource Name cannot contain ::, \\ or $ characters");
            }
            if("queue".equals(resType)) {
                // Positions are taken on the trimmed name. indexOf finds only the first '#', so
                // "a##" fails (index 1, last 2), "orders#" passes (index 6, last 6), and "#" alone
                // passes.
                int index = resName.trim().indexOf('#');
                int lastChar = resName.trim().length() - 1;
                if(index != -1 && index != lastChar) {
                    throw new ModelValidationException("Resource Name contains a # character in an invalid position. When the Resource Type is set to 'queue' the # character can only be used as a suffix.");
                }
            }
        }
    }
    
        /**
         * The folder is everything before the last '/' in the bean name, so "/a/b/q1" gives
         * "/a/b". A name with no '/' makes substring throw, and the catch below wraps that
         * exception.
         */
        private void checkDuplicates(ModelObjectAdapter adapter) throws ModelValidationException {
            try {
                IConfigBean qopBean = (IConfigBean)((ConfigBeanModel)adapter.getModelObject()).getData();
                
                String qopID = qopBean.getName();
                String qopDirectory = qopID.substring(0, qopID.lastIndexOf("/"));
                
                String qopResName = (String)qopBean.getAttribute(AuthorizationPolicyQOPPlugin.RESOURCE_NAME);
                String qopResType = (String)qopBean.getAttribute(AuthorizationPolicyQOPPlugin.RESOURCE_TYPE);
                String qopValue = (String)qopBean.getAttribute(AuthorizationPolicyQOPPlugin.QOP);
                
                {
                    // first see if we have a configuration record that specifies the exact same thing
                    Where qopIsTheSame = new Where(new EqualExpression[] {
                            new EqualExpression(new AttributeName(AuthorizationPolicyQOPPlugin.RESOURCE_NAME.toString()), qopResName),
                            new EqualExpression(new AttributeName(AuthorizationPolicyQOPPlugin.RESOURCE_TYPE.toString()), qopResType),
                            new EqualExpression(new AttributeName(AuthorizationPolicyQOPPlugin.QOP.toString()), qopValue)
                    });
                    Query otherQopsQuery = new Query().setFrom(new FromFolder(qopDirectory)).setWhere(qopIsTheSame);
            
                    Set otherQops = qopBean.getConfigServer().listConfigElements(otherQopsQuery);
                    // The record's own name is removed so that it is not counted as a duplicate of
                    // itself if the listing already includes it.
                    otherQops.remove(qopBean.getName());
    
                    // An exact match on name, type and QoP always rejects the new record, with no
                    // prompt.
                    if (!otherQops.isEmpty()) {
                        throw new ModelValidationException("The qop already exists. It has not been added.");
                    }
                }
                
                {
                    // now we check based on the resource type and name to see if such a policy has already been defined in this
                    // folder that is the same as our update
                    Where sameResource = new Where(new EqualExpression[] {
                            new EqualExpression(new AttributeName(AuthorizationPolicyQOPPlugin.RESOURCE_NAME.toString()), qopResName),
                            new EqualExpression(new AttributeName(AuthorizationPolicyQOPPlugin.RESOURCE_TYPE.toString()), qopResType)
                    });
                    Query otherQopsQuery = new Query().setFrom(new FromFolder(qopDirectory)).setWhere(sameResource);
            
                    Set otherQops = qopBean.getConfigServer().listConfigElements(otherQopsQuery);
                    otherQops.remove(qopBean.getName());
                    // Any match here has the same resource but a different QoP, because exact
                    // matches were already rejected above. Only the first match is loaded, to show
                    // its QoP in the prompt.
                    if(!otherQops.isEmpty()) { // there is such a policy, ask if we should add it
                        IAttributeMap otherBean = qopBean.getConfigServer().loadConfigElement((String)otherQops.iterator().next());
                        String otherQoP = (String)otherBean.getAttribute(AuthorizationPolicyQOPPlugin.QOP);
                        
                        int addIt = JOptionPane.showConfirmDialog(AuthorizationPolicyQOPPropSheet.this, "There is a QoP for this resource already, with a different value of \"" + otherQoP + "\". Do you want to add a new QoP for the same resource?");
                        // showConfirmDialog offers Yes, No and Cancel, so No, Cancel or closing
                        // the dialog all reject the record.
                        if(addIt != JOptionPane.YES_OPTION) {
                            throw new ModelValidationException("The QoP has not been added.");
                        }
                    }
                }
            } 
            catch (Exception e) {
                // Validation failures pass through unchanged. Any other exception, such as a
                // config-server failure, is wrapped so that callers see only
                // ModelValidationException.
                if(e instanceof ModelValidationException) {
                    throw (ModelValidationException)e;
                }
                throw new ModelValidationException(e);
            }
        }

}
