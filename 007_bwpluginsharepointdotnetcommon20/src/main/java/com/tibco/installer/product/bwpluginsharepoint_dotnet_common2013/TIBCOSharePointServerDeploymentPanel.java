/*
 * Shows a fixed-size modal installer dialog with one check box that records whether to deploy. It
 * reports the user's choice through the shared TIBCODialogUtils.buttonEvent field. initComponents
 * builds the whole component tree with absolute positions and loads every visible string from a
 * resource bundle. Because the dialog is modal, a caller's setVisible(true) blocks until a handler
 * sets buttonEvent and hides the dialog, after which the caller reads isDeploy. The check box
 * handler is the only writer of the deploy flag, so the flag keeps its false default unless the
 * box is clicked.
 */
package com.tibco.installer.product.bwpluginsharepoint_dotnet_common2013;

import com.tibco.dialoglibrary.TIBCOBackground;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOMessageDialog;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 *  Wizard Page Panel Class.
 */
public class TIBCOSharePointServerDeploymentPanel extends JDialog
{
    /**
     * Mirrors the check box state and is written only by the check box's action handler.
     */
    private boolean deploy;
    /**
     * Constructor for the class.
     */
    public TIBCOSharePointServerDeploymentPanel() {
        // Builds and positions every component; the dialog stays hidden until a caller makes it
        // visible.
        initComponents();
    }

    /**
     * OKBUTTON action performed for the FrameBasic.
     * @param event java.awt.event.ActionEvent
     */
    private void okButtonActionPerformed(ActionEvent event) {
        // A JButton with no explicit action command reports its text, so this branch runs only
        // when the localized OK button text is exactly Next.
        if (event.getActionCommand().equals("Next")){
            // _canExit returns true, so a matching click always leaves the panel.
            if(_canExit())
            {

                // Set before hiding because hiding the modal dialog releases the waiting caller,
                // which reads buttonEvent next.
                TIBCODialogUtils.buttonEvent = "NEXT";
                // Closes any open help window and clears the shared reference so a later panel
                // does not reuse a disposed window.
                if(TIBCODialogUtils.installerHelpPanel !=null){
                    TIBCODialogUtils.installerHelpPanel.dispose();
                    TIBCODialogUtils.installerHelpPanel=null;
                }
                this.setVisible(false);
            }
        }
    }

    /**
     * CANCELBUTTON action performed for the FrameBasic.
     * @param event java.awt.event.ActionEvent
     */
    private void cancelButtonActionPerformed(ActionEvent event) {
        // Same text-based check as the OK handler: the button's localized text must be exactly
        // Cancel.
        if(event.getActionCommand().equals("Cancel")){
            int value = TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES);
        	
        	// A reply of 1 from the confirmation dialog keeps this dialog open with buttonEvent
        	// unchanged; any other reply records CANCEL and hides it.
        	if(value == 1) return;
        	TIBCODialogUtils.buttonEvent = "CANCEL";
            this.setVisible(false);
        }
    }

    /**
     * BACKBUTTON action performed for the FrameBasic.
     * @param event java.awt.event.ActionEvent
     */
    private void backButtonActionPerformed(ActionEvent event) {
        // The back button is created hidden and disabled, so this runs only if other code shows
        // and enables it.
        if(event.getActionCommand().equals("Back")){
            TIBCODialogUtils.buttonEvent ="BACK";
            if(TIBCODialogUtils.installerHelpPanel !=null){
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel=null;
            }
            this.setVisible(false);
        }
    }

    /**
     * HELPBUTTON action performed for the FrameBasic.
     * @param event java.awt.event.ActionEvent
     */
    private void helpButtonActionPerformed(ActionEvent event) {

    }
    
    /**
     * Meaningful after the modal setVisible(true) returns; it is false unless the box was clicked
     * into the selected state.
     */
    public boolean isDeploy() {
		return deploy;
	}

    /**
     * Copies the box's selected state into deploy on every click, so the last click wins.
     */
    private void checkBoxActionPerformed(ActionEvent event) {
        if(checkBox.isSelected())
        {
            deploy=true;
        }
        else
        {
            deploy=false;
        }
    }

    /**
     * initialise the GUI components
     */
    private void initComponents() {
        // Every text in the dialog comes from this bundle; a missing key throws
        // MissingResourceException during construction.
        ResourceBundle messages = ResourceBundle.getBundle
            ("com.tibco.installer.product.adclycrm_common2013.TIBCOSharePointServerDeploymentPanelResources");
            
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        bannerLabel = new JLabel();
        contentPanel = new JPanel();
        checkBox = new JCheckBox();
        label1 = new JLabel();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        backButton = new JButton();

        
        // Non-resizable, with a 600 by 420 minimum that matches the final setSize call, since all
        // children use absolute bounds that would not adapt to a new size.
        setResizable(false);
        setMinimumSize(new Dimension(600, 420));
        setTitle(messages.getString("TIBCODialogLibrary.this.title"));
        setName("frameBasic");
        setModal(true);
        // The title-bar close does nothing, so the dialog is left only through the button
        // handlers, each of which sets buttonEvent before hiding.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // With a null layout each child is placed only by its setBounds call; the preferred sizes
        // set below do not move anything.
        contentPane.setLayout(null);

        
        dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
        dialogPane.setMinimumSize(new Dimension(594, 395));
        dialogPane.setMaximumSize(new Dimension(594, 395));
        dialogPane.setBackground(UIManager.getColor("Panel.background"));
        dialogPane.setFocusable(false);
        dialogPane.setPreferredSize(new Dimension(594, 395));
        dialogPane.setLayout(null);

        
        bannerPanel.setFocusable(false);
        bannerPanel.setPreferredSize(new Dimension(594, 55));
        bannerPanel.setMaximumSize(new Dimension(594, 55));
        bannerPanel.setMinimumSize(new Dimension(594, 55));
        bannerPanel.setLayout(null);

        
        bannerLabel.setText(messages.getString("TIBCOSharePointServerDeploymentPanel.bannerLabel.text"));
        bannerLabel.setForeground(Color.white);
        bannerLabel.setLabelFor(bannerPanel);
        // ORs BOLD into the existing style, so an italic font stays italic.
        bannerLabel.setFont(bannerLabel.getFont().deriveFont(bannerLabel.getFont().getStyle() | Font.BOLD));
        bannerLabel.setFocusable(false);
        bannerLabel.setPreferredSize(new Dimension(215, 16));
        bannerLabel.setMaximumSize(new Dimension(215, 16));
        bannerLabel.setMinimumSize(new Dimension(215, 16));
        bannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        bannerPanel.add(bannerLabel);
        // Right-aligned text in a 220-pixel box starting at x 250 puts the label's right edge at x
        // 470 of the 594-pixel banner.
        bannerLabel.setBounds(250, 35,220, 16);

        {
            // Computes the banner's preferred size as its children's largest right and bottom
            // edges plus the right and bottom insets. With the label at 250,35,220,16 that is 470
            // by 51 before insets. It must run after setBounds because it reads the bounds.
            final Dimension preferredSize = new Dimension();
            for(int i = 0; i < bannerPanel.getComponentCount(); i++) {
                Rectangle bounds = bannerPanel.getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
            }
            Insets insets = bannerPanel.getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            bannerPanel.setMinimumSize(preferredSize);
            bannerPanel.setPreferredSize(preferredSize);
        }
        dialogPane.add(bannerPanel);
        // These bounds decide where the banner is drawn, not the preferred size just computed.
        bannerPanel.setBounds(0, 0, 594, 55);

        
        contentPanel.setBorder(new EtchedBorder());
        contentPanel.setAutoscrolls(true);
        contentPanel.setBackground(UIManager.getColor("Panel.background"));
        contentPanel.setFocusable(false);
        contentPanel.setPreferredSize(new Dimension(594, 304));
        contentPanel.setMinimumSize(new Dimension(594, 304));
        contentPanel.setMaximumSize(new Dimension(594, 304));
        contentPanel.setLayout(null);

        // Reuses generic-panel keys for the check box and label text.
        checkBox.setText(messages.getString("TIBCOGenericPanel.checkBox.text"));
        checkBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    checkBoxActionPerformed(event);
                }
            });
        contentPanel.add(checkBox);
        // Only the height comes from the preferred size, so a longer localized text is clipped at
        // 265 pixels rather than widening the box.
        checkBox.setBounds(60, 75, 265, checkBox.getPreferredSize().height);

        
        label1.setText(messages.getString("TIBCOGenericPanel.label1.text"));
        contentPanel.add(label1);
        label1.setBounds(15, 20, 560, 25);

        
        {
            // Same edge sizing as the banner. label1 ends at 575 across, and checkBox ends at 75
            // plus its height down. The result is 575 by that height, each plus the etched
            // border's right and bottom insets.
            final Dimension preferredSize = new Dimension();
            for(int i = 0; i < contentPanel.getComponentCount(); i++) {
                Rectangle bounds = contentPanel.getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
            }
            Insets insets = contentPanel.getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            contentPanel.setMinimumSize(preferredSize);
            contentPanel.setPreferredSize(preferredSize);
        }
        dialogPane.add(contentPanel);
        // Starts at y 56, one pixel below the 55-pixel banner, and ends at y 360 where the button
        // bar begins.
        contentPanel.setBounds(0, 56, 594, 304);

        
        buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
        buttonBar.setBackground(UIManager.getColor("Panel.background"));
        buttonBar.setFocusable(false);
        buttonBar.setPreferredSize(new Dimension(594, 30));
        buttonBar.setMinimumSize(new Dimension(594, 30));
        buttonBar.setMaximumSize(new Dimension(594, 30));
        buttonBar.setLayout(null);

        
        okButton.setText(messages.getString("TIBCODialogLibrary.okButton.text"));
        // The first character of the localized mnemonic value becomes the keyboard shortcut.
        okButton.setMnemonic(messages.getString("TIBCODialogLibrary.okButtonMnemonic").charAt(0));
        okButton.setBackground(UIManager.getColor("Button.background"));
        okButton.setRolloverEnabled(false);
        okButton.setPreferredSize(new Dimension(75, 25));
        okButton.setMaximumSize(new Dimension(75, 25));
        okButton.setMinimumSize(new Dimension(75, 25));
        okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    okButtonActionPerformed(event);
                }
            });
        buttonBar.add(okButton);
        // OK spans x 420 to 495 and Cancel spans x 500 to 580, leaving room at 345 for the back
        // button.
        okButton.setBounds(420, 5, 75, 25);

        
        cancelButton.setText(messages.getString("TIBCODialogLibrary.cancelButton.text"));
        cancelButton.setMnemonic(messages.getString("TIBCODialogLibrary.cancelButtonMnemonic").charAt(0));
        cancelButton.setBackground(UIManager.getColor("Button.background"));
        cancelButton.setRolloverEnabled(false);
        cancelButton.setPreferredSize(new Dimension(80, 25));
        cancelButton.setMinimumSize(new Dimension(80, 25));
        cancelButton.setMaximumSize(new Dimension(80, 25));
        cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    cancelButtonActionPerformed(event);
                }
            });
        buttonBar.add(cancelButton);
        cancelButton.setBounds(500, 5, 80, 25);

        
        helpButton.setText(messages.getString("TIBCODialogLibrary.helpButton.text"));
        helpButton.setMinimumSize(new Dimension(65, 20));
        helpButton.setMaximumSize(new Dimension(65, 20));
        helpButton.setMnemonic(messages.getString("TIBCODialogLibrary.helpButtonMnemonic").charAt(0));
        helpButton.setBackground(UIManager.getColor("Button.background"));
        helpButton.setRolloverEnabled(false);
        helpButton.setPreferredSize(new Dimension(65, 20));
        // Help is created disabled and hidden.
        helpButton.setEnabled(false);
        helpButton.setVisible(false);
        helpButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    helpButtonActionPerformed(event);
                }
            });
        buttonBar.add(helpButton);
        helpButton.setBounds(10, 6, 65, 20);

        
        backButton.setText(messages.getString("TIBCODialogLibrary.backButton.text"));
        backButton.setMnemonic(messages.getString("TIBCODialogLibrary.backButton.mnemonic").charAt(0));
        backButton.setRolloverEnabled(false);
        backButton.setPreferredSize(new Dimension(75, 25));
        backButton.setMinimumSize(new Dimension(75, 25));
        backButton.setMaximumSize(new Dimension(75, 25));
        backButton.setBackground(UIManager.getColor("Button.background"));
        // Hidden and disabled, so Back cannot be clicked although its handler is wired.
        backButton.setVisible(false);
        backButton.setEnabled(false);
        backButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    backButtonActionPerformed(event);
                }
            });
        buttonBar.add(backButton);
        backButton.setBounds(345, 5, 75, 25);

        
        {
            // Hidden components still count here: help ends at 75, back at 420, OK at 495 and
            // Cancel at 580, and none reaches below 30. The empty border has zero right and bottom
            // insets, so the result is 580 by 30.
            final Dimension preferredSize = new Dimension();
            for(int i = 0; i < buttonBar.getComponentCount(); i++) {
                Rectangle bounds = buttonBar.getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
            }
            Insets insets = buttonBar.getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            buttonBar.setMinimumSize(preferredSize);
            buttonBar.setPreferredSize(preferredSize);
        }
        dialogPane.add(buttonBar);
        // Starts at y 360, directly below the content panel.
        buttonBar.setBounds(0, 360, 594, 30);

        
        {
            // Children end at 594 across and 390 down (the button bar's 360 plus 30). Adding the
            // 12-pixel right and bottom empty border gives 606 by 402, larger than the 594 by 395
            // bounds set next, which the null layout uses instead.
            final Dimension preferredSize = new Dimension();
            for(int i = 0; i < dialogPane.getComponentCount(); i++) {
                Rectangle bounds = dialogPane.getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
            }
            Insets insets = dialogPane.getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            dialogPane.setMinimumSize(preferredSize);
            dialogPane.setPreferredSize(preferredSize);
        }
        contentPane.add(dialogPane);
        dialogPane.setBounds(0, 0, 594, 395);

        
        {
            // dialogPane is the only child of the content pane, so this yields 594 by 395 plus the
            // content pane's insets.
            final Dimension preferredSize = new Dimension();
            for(int i = 0; i < contentPane.getComponentCount(); i++) {
                Rectangle bounds = contentPane.getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
            }
            Insets insets = contentPane.getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            contentPane.setMinimumSize(preferredSize);
            contentPane.setPreferredSize(preferredSize);
        }
        // Size is set before centering because setLocationRelativeTo(null) centers the window
        // using its current size.
        setSize(600, 420);
        setLocationRelativeTo(null);


    }

    /**
     * Created in initComponents and kept for the handlers; checkBox is the only one read after
     * construction.
     */
    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel bannerLabel;
    private JPanel contentPanel;
    private JCheckBox checkBox;
	private JLabel label1;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JButton backButton;


    /**
     * Panel specific check run when the OK button is pressed.
     * @returns boolean
     * returns TRUE to leave panel
     * returns FALSE to remain in panel
     */
    private boolean _canExit() {

        // Returning true lets every Next click leave the panel; false would keep the dialog open
        // with buttonEvent unchanged.
        return true;
    }

}
