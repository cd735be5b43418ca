/*
 * Edits a broker's QoP cipher settings in a one-tab dialog: a checkbox for the Sonic cipher suite,
 * a composite cipher transformation editor (algorithm/mode/padding plus key size) and a digest
 * combo box. initUI builds the widgets through createGeneralPanel, and initForm then binds those
 * same fields to the CIPHER, DIGEST and USE_SONIC_SUITE model aspects through the mediator, so the
 * UI must be built first. Cipher and digest share a DependentFieldEditRule tied to
 * USE_SONIC_SUITE, and toggling the checkbox pushes default values into both. The cipher travels
 * as text of the form "cipher/mode/padding/key", built by getText, split by setText and validated
 * by CipherTransformationFieldConverter before it reaches the model.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigPath;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import modelobjects.framework.DependentFieldEditRule;
import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditFailureEvent;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

public class CipherPropSheet extends JConfigTabbedDialog
{
	private final static String[] OPTION_DIGEST = new String[] { "MD5", "SHA" };
	/**
	 * The item listener in JCipherTransformationField picks a key list by index into this array,
	 * so reordering it means updating those index checks.
	 */
	private final static String[] OPTION_CIPHER = new String[] { "DES", "DESede", "Blowfish", "AES" };
	private final static String[] OPTION_MODE = new String[] { "CBC", "ECB", "PCBC" };
	private final static String OPTION_PADDING = "PKCS5Padding";
    
    /**
     * Key sizes offered in the key combo per algorithm; the converter's checks, not these lists,
     * decide what is accepted.
     */
    private final static String[] KEY_DES       = new String[] { "56" };
    private final static String[] KEY_DESede    = new String[] { "112", "168" };
    private final static String[] KEY_BLOWFISH  = new String[] { "32", "56", "112", "168", "448" };
    private final static String[] KEY_AES       = new String[] { "128", "192", "256" };
	
	private JCipherTransformationField m_cipher;
	private JComboBox m_digestComboBox;
	
	private JCheckBox m_useSonicCipher;

	private JComboBox m_keyComboBox;

	/**
	 * Their toString values build the ModelAspectIds, so adapter lookups in setDefaultsInFields
	 * and modelEditFailed match the adapters registered in initForm.
	 */
	public static final IConfigPath CIPHER_ATTR = ConfigFactory.createConfigPath("CIPHER");
	public static final IConfigPath DIGEST_ATTR = ConfigFactory.createConfigPath("DIGEST");
	public static final IConfigPath USE_SONIC_SUITE_ATTR = ConfigFactory.createConfigPath("USE_SONIC_SUITE");
	
	public CipherPropSheet(BrokerPropSheet parent, IAttributeDescription type) 
	{
		super(parent, "broker.cipher", type);
	}
	
	public void initUI() throws Exception
	{
		// create & add the general panel
		addTabPanel("General", createGeneralPanel());
	}
	
	protected void initForm() throws Exception
	{
		// One rule object governs both the cipher and digest adapters, keyed to the
		// USE_SONIC_SUITE aspect and the value Boolean.FALSE.
		DependentFieldEditRule der = new DependentFieldEditRule(
				getMediator(),  ModelAspectId.forName(CipherPropSheet.USE_SONIC_SUITE_ATTR.toString()), Boolean.FALSE);

        // The adapter subscribes itself to the field's item and document events in its
        // constructor, so it needs no further reference here.
        new JCipherAspectAdapter(
                ModelAspectId.forName(CipherPropSheet.CIPHER_ATTR.toString()),
                m_cipher,
                isFieldEditOnInit(CipherPropSheet.CIPHER_ATTR) ? EditRule.FOR_INIT : EditRule.ALWAYS,
                new CipherTransformationFieldConverter(),
                getMediator()).setEditRule(der);		
		
		
        // A null converter is passed for the digest, unlike the cipher, which goes through
        // CipherTransformationFieldConverter.
        ViewAspectAdapter vaa = createJComboBoxAdapter(CipherPropSheet.DIGEST_ATTR, m_digestComboBox, null) ;
        vaa.setEditRule(der);
        vaa.setEditable(true);
       
   		ViewAspectAdapter useSonicCipherAdaptor = createJCheckBoxAdapter(CipherPropSheet.USE_SONIC_SUITE_ATTR, m_useSonicCipher, null);  

		// stateChanged cannot throw checked exceptions, so failures from setDefaultsInFields are
		// reported on the console instead.
		useSonicCipherAdaptor.addChangeListener(new ChangeListener() { 
			public void stateChanged(ChangeEvent evt) {
				try {
					setDefaultsInFields(m_useSonicCipher.isSelected());
				}
				catch (Exception e) {
					MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to set the default values.", e, true);
				}
			}
		});
	}
		
    /**
     * Assigns m_useSonicCipher, m_cipher and m_digestComboBox, which initForm later binds; the key
     * combo belongs to m_cipher but is shown on its own "Key Size" row.
     */
    private JPanel createGeneralPanel()
    {
        JPartitionPanel panel = 
            new JPartitionPanel(true, "p,p", "QoP Cipher Suite Details");

        JPartitionPanel panelInner = 
            new JPartitionPanel(false, "p,r", null);
        
        m_useSonicCipher  = new JCheckBox();
        panelInner.addRow("Use Sonic Cipher Suite", m_useSonicCipher);	


		// The text "DES" fills only the algorithm slot; setText runs before the constructor
		// attaches its item listener, so the key list is not filled here.
		m_cipher      = new JCipherTransformationField("DES");
		panelInner.addRow("Cipher", m_cipher);

		m_digestComboBox = new JComboBox(OPTION_DIGEST);
		panelInner.addRow("Digest", m_digestComboBox);
    	
		JTextArea ta = new JTextArea("When using ciphers specified in Sun's JCE always use the standard names.");
						ta.setBorder   (null);
						ta.setEditable (false);
						ta.setBackground(UIManager.getColor("Label.background"));
						ta.setLineWrap (true);
						ta.setWrapStyleWord(true);
		
		panelInner.addRow("Key Size", JPartitionPanel.merge("p,r", false, 0, 0, 0, new Component[] { m_cipher.getKeyComponent() } ) );
                   
        panel.add(ta);
        panel.add(panelInner);

        return JPartitionPanel.wrap(panel);
    }

    
    /**
     * Looks up the adapters registered in initForm and writes through them to the model: unchecked
     * gives "DES/ECB/PKCS5Padding", checked gives plain "DES"; the digest becomes "MD5" either
     * way.
     */
    private void setDefaultsInFields(boolean useSonicSuite) throws Exception 
    {
           
            ViewAspectAdapter vaaCipher = getMediator().getViewAspectAdapter(ModelAspectId.forName(CipherPropSheet.CIPHER_ATTR.toString()));
            ViewAspectAdapter vaaDigest = getMediator().getViewAspectAdapter(ModelAspectId.forName(CipherPropSheet.DIGEST_ATTR.toString()));
           
            if( useSonicSuite == false ) {
                vaaCipher.setModelAspectValue("DES/ECB/PKCS5Padding");
            } 
            else {
            	vaaCipher.setModelAspectValue("DES");
            }            
            vaaDigest.setModelAspectValue("MD5");

    }    
    	
	/**
	 * Cipher conversion errors get a shortened message; all other failures go to the inherited
	 * handling.
	 */
	public void modelEditFailed(ModelEditFailureEvent evt) {
		if (evt.getException() instanceof ViewValueConversionException) {
			ViewValueConversionException e = (ViewValueConversionException) evt.getException();
			ViewAspectAdapter adapter = getMediator().getViewAspectAdapter(e.getModelAspectId());
			if (adapter.getModelAspectId().getName().equals(CIPHER_ATTR.toString())) {
				String msg = e.getMessage();
				// If the message contains the aspect name, it is cut to end two characters before
				// it, e.g. "Cipher is not valid: CIPHER" becomes "Cipher is not valid".
				int index  = msg.indexOf(adapter.getModelAspectId().getName());
				if (index != -1) {
					msg = msg.substring(0, index - 2);
				}
				MgmtConsole.getMgmtConsole().notifyMessage(this, 3, msg, evt.getException(), true);
			}
			else {
				super.modelEditFailed(evt);
			}
		}
		else {
			super.modelEditFailed(evt);
		}		
	}

	/**
	 * Composite editor that shows a cipher transformation as separate algorithm, mode, padding and
	 * key-size controls and converts to and from its slash-separated text.
	 */
	final class JCipherTransformationField extends JComponent {
		private JComboBox   m_cipher;
		private JComboBox   m_mode;
		private JTextField  m_padding;
		private JComboBox   m_key;
		
		public JCipherTransformationField(String transform) {
			
			m_cipher  = new JComboBox (OPTION_CIPHER);
			m_mode    = new JComboBox (OPTION_MODE);
			m_padding = new JTextField(OPTION_PADDING);
			m_key     = new JComboBox();
			
			setText       (transform);
			setEditable   (true);
			setLayout     (new GridBagLayout());

			Insets linsets = new Insets(5, 0, 5, 5);
			Insets rinsets = new Insets(5, 5, 5, 0);
			Insets insets  = new Insets(5, 5, 5, 5);
			
			// One constraints object is changed between adds; GridBagLayout copies the constraints
			// on each add, so earlier components keep their own settings.
			GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0);
			
			gbc.insets = linsets;
			add(m_cipher, gbc);
			gbc.insets = insets;
			gbc.gridx  = 1;
			add(new JLabel("/"), gbc);
			gbc.gridx  = 2;
			add(m_mode, gbc);
			gbc.gridx  = 3;
			add(new JLabel("/"), gbc);
			gbc.gridx  = 4;
			gbc.weightx= 1;
			gbc.fill   = GridBagConstraints.HORIZONTAL;
			gbc.insets = rinsets;
			add(m_padding, gbc);
			// The earlier setEditable(true) made all parts editable; this makes padding read-only
			// again, though a later setEditable call would change it.
			m_padding.setEditable(false);
			
			((JTextField) m_cipher.getEditor().getEditorComponent()).setColumns(getMaxString(OPTION_CIPHER));
			((JTextField) m_mode  .getEditor().getEditorComponent()).setColumns(getMaxString(OPTION_MODE)  );
			
            ((JTextField)m_key.getEditor().getEditorComponent()).setDocument(new DigitDocument());
            ((JTextField)m_key.getEditor().getEditorComponent()).setColumns(6);
            
            m_key.setSelectedItem("");
            
            // offer the key sizes that fit the selected algorithm
            m_cipher.addItemListener(
                    new ItemListener() {
            			public void itemStateChanged(ItemEvent evt) {
            				if (evt.getStateChange() == ItemEvent.SELECTED) {
            					// The current key text is read before the model is swapped and
            					// then reapplied; the key combo is editable, so a value missing
            					// from the new list still stays, e.g. DES to AES keeps "56", which
            					// the converter then rejects.
            					String  keyValue = (String) m_key.getSelectedItem();
            					
            					// An algorithm typed in that matches no option leaves the key list
            					// unchanged.
            					if      (OPTION_CIPHER[0].equals(evt.getItem()))
            				    	m_key.setModel(new DefaultComboBoxModel(KEY_DES));
            					else if (OPTION_CIPHER[1].equals(evt.getItem()))
            						  m_key.setModel(new DefaultComboBoxModel(KEY_DESede));
            					else if (OPTION_CIPHER[2].equals(evt.getItem()))
            						  m_key.setModel(new DefaultComboBoxModel(KEY_BLOWFISH));
            					else if (OPTION_CIPHER[3].equals(evt.getItem()))
            						  m_key.setModel(new DefaultComboBoxModel(KEY_AES));
            					
            					m_key.setSelectedItem(keyValue);
            				}
            			}
                    }
            );
		}
		
		public JComboBox getKeyComponent() {
			return m_key;
		}
		
		/**
		 * Length of the longest string, or 0 for an empty array.
		 */
		private int getMaxString(String[] text) {
			int max = 0;
			
			for (int i = 0, n = text.length; i < n; i++)
				if (text[i].length() > max)
					max = text[i].length();

			return max;
		}
		
		/**
		 * For instance AES, CBC, PKCS5Padding and key 128 give "AES/CBC/PKCS5Padding/128"; the key
		 * comes from the editor's current text, so typed but unconfirmed digits count.
		 */
		public String getText() {
			StringBuffer sb      = new StringBuffer();
			String       cipher  = (String)   m_cipher .getSelectedItem();
			String       mode    = (String)   m_mode   .getSelectedItem();
			String       padding = m_padding.getText();
            String       key     = ((String) m_key.getEditor().getItem()).trim();
			
			boolean      hasCipher  = cipher  != null && cipher .trim().length() > 0;
			boolean      hasMode    = mode    != null && mode   .trim().length() > 0;
			boolean      hasPadding = padding != null && padding.trim().length() > 0;
			
			if (hasCipher ) sb.append(cipher .trim());
			if (hasMode   ) sb.append( "/" ).append(mode   .trim());
			// With padding or a key but no mode an extra "/" keeps the padding in the third slot, e.g.
			// "DES//PKCS5Padding/56", so setText puts it back into the padding field. A key without
			// padding gets an empty padding slot, e.g. "DES/CBC//56".
			if ((hasPadding || key.length() > 0) && (!hasMode)) sb.append("/");
			if (hasPadding) sb.append( "/" ).append(padding.trim());
			else if (key.length() > 0) sb.append( "/" );
			if (key.length() > 0) sb.append( "/" ).append(key);

			return sb.toString();
		}

		/**
		 * Returned delimiters advance a slot counter, so an empty slot shifts later tokens
		 * correctly: "DES//PKCS5Padding/56" puts PKCS5Padding in slot 3; tokens after slot 4 are
		 * ignored.
		 */
		public void setText(String text) {
			m_cipher .setSelectedItem("");
			m_mode   .setSelectedItem("");
			// Blank padding trims to empty in getText, so it counts as no padding; the key combo
			// is not reset, so text without a key slot keeps the previous key.
			m_padding.setText		 ("                        " );

			StringTokenizer st = new StringTokenizer(text, "/", true);
			
			int    index = 1;
			String token;
			
			while (st.hasMoreTokens()) {
				if ("/".equals(token = st.nextToken())) {
					index++;
					continue;
				}
				
				switch (index) {
					case 1: m_cipher .setSelectedItem(token.trim()); break;
					case 2: m_mode   .setSelectedItem(token.trim()); break;
					case 3: m_padding.setText		 (token.trim()); break;
					case 4: m_key    .setSelectedItem(token.trim()); break;
				}
			}
		}
		
		/**
		 * Only the three combos are wired; the padding field sends no events through here.
		 */
		public void addItemListener(ItemListener listener) {
			m_cipher .addItemListener(listener);
			m_mode   .addItemListener(listener);
			m_key    .addItemListener(listener);
		}
		
		public void addDocumentListener(DocumentListener listener) { 
			((JTextField) m_cipher.getEditor().getEditorComponent()).getDocument().addDocumentListener(listener);
			((JTextField) m_mode  .getEditor().getEditorComponent()).getDocument().addDocumentListener(listener);
			((JTextField) m_key   .getEditor().getEditorComponent()).getDocument().addDocumentListener(listener);
		}

		/**
		 * Editable and enabled state are read from the cipher combo alone, as the representative
		 * of all parts.
		 */
		public boolean isEditable() {
			return m_cipher.isEditable();
		}

		public void setEditable(boolean state) {
			m_cipher .setEditable(state);
			m_mode   .setEditable(state);
			m_padding.setEditable(state);
			m_key    .setEditable(state);
		}
		
		public boolean isEnabled() {
			return m_cipher.isEnabled();
		}
		
		public void setEnabled(boolean state) {
			m_cipher .setEnabled(state);
			m_mode   .setEnabled(state);
			m_padding.setEnabled(state);
			m_key    .setEnabled(state);
		}
	}
    
    /**
     * Drops every non-digit from each insertion, e.g. pasting "1a2" inserts "12"; null input
     * inserts nothing.
     */
    class DigitDocument extends PlainDocument
    {
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
        {
            if (str == null) return;

            char[] ch = str.toCharArray();
            StringBuffer sb = new StringBuffer(ch.length);

            for (int i = 0; i < ch.length; i++) if (Character.isDigit(ch[i])) sb.append(ch[i]);

            super.insertString(offs, sb.toString(), a);
        }
    }
	
	/**
	 * Binds JCipherTransformationField to the mediator: every item or document change in the field
	 * fires a change event, and the aspect value is the field's slash-separated text.
	 */
	class JCipherAspectAdapter	extends ViewAspectAdapter 
								implements  ItemListener, DocumentListener
	{
		private JCipherTransformationField viewComponent;
		
		public JCipherAspectAdapter(ModelAspectId         modelAspectId, 
									JCipherTransformationField viewComponent, 
									EditRule              editRule, 
									ViewValueConverter    viewValueConverter,
									ModelEditMediator     modelEditMediator) {
			
			super(modelAspectId, editRule, viewValueConverter, modelEditMediator);
			setViewComponent(viewComponent);
		}
		
		private void setViewComponent(JCipherTransformationField viewComponent) {
			this.viewComponent = viewComponent;
			
			viewComponent.addItemListener    (this);
			viewComponent.addDocumentListener(this);
		}
	
		public Component getViewComponent() {
			return viewComponent;
		}
	
		/**
		 * Editability toward the mediator is mapped to the component's enabled state, not its
		 * editable flag.
		 */
		public boolean isEditable() {
			return viewComponent.isEnabled();
		}

		public void setEditable(boolean editable) {
			if (editable != viewComponent.isEnabled()) {
				viewComponent.setEnabled(editable);
			}
		}

		public Object getViewAspectValue() {
			return viewComponent.getText();
		}

		public String getViewAspectStringValue() {
			return viewComponent.getText();
		}

		/**
		 * A null value leaves the field as it is, while setViewAspectStringValue clears it; a
		 * non-String value is rejected.
		 */
		protected void setViewAspectValue(Object viewAspectValue) throws IllegalArgumentException {
			if (viewAspectValue != null) {
				if (!(viewAspectValue instanceof String)) {
					throw new IllegalArgumentException("value must be a String: " + getModelAspectId());
				}
				viewComponent.setText((String)viewAspectValue);
			}
		}

		protected void setViewAspectStringValue(String viewStringValue) throws IllegalArgumentException {
			if (viewStringValue == null) {
				viewComponent.setText("");
			}
			else {
				viewComponent.setText(viewStringValue);
			}
		}


		public void itemStateChanged(ItemEvent evt) {
			fireChangeEvent();
		}

		public void changedUpdate(DocumentEvent evt) {
			fireChangeEvent();
		}

		public void insertUpdate(DocumentEvent evt) {
			fireChangeEvent();
		}

		public void removeUpdate(DocumentEvent evt) {
			fireChangeEvent();
		}
	}
	
	class CipherTransformationFieldConverter implements ViewValueConverter {
		public CipherTransformationFieldConverter() {
			super();
		}
	
		/**
		 * Tokens include the "/" delimiters; e.g. "DES/CBC/PKCS5Padding/56" yields cipher DES,
		 * mode CBC, padding PKCS5Padding and key 56, and "DES/CBC//56" takes the "/" as the empty
		 * padding and still reaches key 56. Shorter forms such as "DES" or "DES/CBC" pass without
		 * a key check.
		 */
		public Object viewValueToModel(Object viewValue) throws ViewValueConversionException
        {
			if (!(viewValue instanceof String)) {
				throw new ViewValueConversionException("expected a string");
			}
	
			if (((String) viewValue).trim().length() == 0) {
				throw new ViewValueConversionException("Cipher is not valid");
			}
				
			StringTokenizer st = new StringTokenizer((String) viewValue, "/", true);
            
			try {
				String cipher = st.nextToken();

				if ("/".equals(cipher)) {
					throw new ViewValueConversionException("Cipher is incomplete: missing algorithm component");
				}

				if (!st.hasMoreTokens()) return viewValue;

				st.nextToken();				
				String mode = st.nextToken();
				
				if ("/".equals(mode)) {
					throw new ViewValueConversionException("Cipher is incorrectly formatted: mode is not defined");
				}
				
				if (!st.hasMoreTokens()) return viewValue;
				
				// This token is the "/" before the padding; the padding itself, or the next "/"
				// when it is empty, is the next token and is not checked.
				st.nextToken(); // Padding
				String padding = st.nextToken();
                
                if (!st.hasMoreTokens()) return viewValue;
                
                		// When padding is present, its following "/" must be skipped before the
                		// key; when padding was empty, that "/" was already read.
                		if (!"/".equals(padding)) st.nextToken();
                String key = st.nextToken();
                
                // DES and DESede match case-sensitively, Blowfish and AES ignore case; an unknown
                // algorithm skips the key check.
                if      ("DES"     .equals(cipher)) { if  (!"56" .equals(key) )                                      throw new ViewValueConversionException("DES key size must be 56")                        ; 
                } else  if ("DESede" .equals(cipher)) { if  (!"112".equals(key) && !"168".equals(key))                    throw new ViewValueConversionException("DESede key size must be either 112 or 168")       ; 
                } else  if ("Blowfish".equalsIgnoreCase(cipher)) { 
                                                  int keyValue = -1;
                                                  try { 
                                                      keyValue = Integer.parseInt(key); 
                                                  }
                                                  catch (NumberFormatException nfExc ) {                                   }
                                                  
                                                  if      (keyValue < 32 || keyValue > 448)                               throw new ViewValueConversionException("Blowfish key size must lie in the range 32 to 448") ;
                                                  else if (  (keyValue   - 32) % 8 > 0)                                   throw new ViewValueConversionException("Blowfish key size must be a multiple of 8")         ;
                } else  if ("AES"     .equalsIgnoreCase(cipher))  if (!"128"    .equals(key) && !"192".equals(key) && !"256".equals(key) ) throw new ViewValueConversionException("AES key size must be 128, 192 or 256");
			} 
			catch (ViewValueConversionException exc) {
                
				// Rethrown as is so the general catch below does not wrap the converter's own
				// messages.
				throw exc;
			}
			catch (Exception exc) {
				// Catches running out of tokens, e.g. a trailing "/" in "DES/", and reports it as
				// a formatting error.
				throw new ViewValueConversionException("Cipher is incorrectly formatted", exc);
			}
            
			return viewValue;
		}
	
		public Object modelValueToView(Object modelValue) throws ViewValueConversionException {
			return modelValue;
		}
	
		/**
		 * An empty array: the cipher has no fixed list of view values.
		 */
		public String[] getViewStringValues() {
			return new String[0];
		}
	
		public boolean isViewValueToModelSupported() {
			return true;
		}
	
		public Class getModelClass() {
			return String.class;
		}
	
		public Class getViewClass() {
			return String.class;
		}
	}
}
