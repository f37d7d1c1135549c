/*
 * Tests drive the letMeSleep window through real Swing clicks and check its fields such as tim,
 * timer1 and the default button. Each test calls ouvrir, which launches main and recovers the
 * letMeSleep instance from the first menu item's first action listener. Helpers wait for the event
 * queue or the first timer tick before asserting. fermer stops any countdown and disposes all
 * frames after each test. Exit paths run inside catchSystemExit so the test JVM survives.
 */
import static com.github.stefanbirkner.systemlambda.SystemLambda.catchSystemExit;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class letMeSleepTest {

    letMeSleep stop; //la fenêtre ouverte par main

    //ouvre le programme comme main et retrouve l'objet qui ecoute ses boutons
    private void ouvrir() {
        letMeSleep.main(new String[0]);
        for (Frame f : Frame.getFrames()) {
            if (f.isVisible() && f instanceof JFrame) {
                // The cast assumes that listener is the letMeSleep object itself; if several
                // visible JFrames exist, the last one found wins.
                stop = (letMeSleep) ((JFrame) f).getJMenuBar().getMenu(0).getItem(0).getActionListeners()[0];
            }
        }
    }

    //clique sur le bouton dans le fil de Swing, puis attend que le clic soit traité
    private static void cliquer(AbstractButton bouton) throws Exception {
        SwingUtilities.invokeLater(bouton::doClick);
        // The queue is first in, first out, so this empty task runs only after the click handler
        // returns, and callers then see its effects.
        SwingUtilities.invokeAndWait(() -> { });
    }

    //attend que le premier battement du timer change l'affichage
    private void attendreBattement() throws InterruptedException {
        // Polls at most 50 times, 100 ms apart (about 5 s), and returns silently on timeout,
        // leaving the failure to the next assertion.
        for (int t = 0; t < 50 && stop.tim.getText().equals("00:00"); t++) {
            Thread.sleep(100);
        }
    }

    //ferme la boite de dialogue ouverte et renvoie son JOptionPane
    private static JOptionPane fermerDialogue() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isVisible()) {
                w.dispose();
                // Assumes the JOptionPane is the dialog's first content component.
                return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
            }
        }
        throw new AssertionError("aucune boite de dialogue");
    }

    @AfterEach
    void fermer() {
        // timer1 is still null when no countdown was started, as after invalid input.
        if (stop != null && stop.timer1 != null) {
            stop.timer1.stop(); //aucun décompte n'arrive à son terme
        }
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    @Test
    void laFenetreSOuvre() {
        ouvrir();
        assertEquals("LetMeSleep v1.0", stop.fenetre.getTitle());
        assertTrue(stop.fenetre.isVisible());
        assertEquals("00:00", stop.tim.getText());
    }

    @Test
    void demarrerLanceLeDecompte() throws Exception {
        ouvrir();
        stop.fieldMinutes.setText("2");
        cliquer(stop.boutonStart);
        attendreBattement();
        // Two minutes give 120 s; after one tick 119 s remain, which the test expects as 1:59,
        // with no leading zero on the minutes.
        assertEquals("1:59", stop.tim.getText());
        assertTrue(stop.timer1.isRunning());
        assertFalse(stop.boutonStart.isEnabled());
        assertEquals(stop.boutonStop, stop.fenetre.getRootPane().getDefaultButton());
    }

    @Test
    void saisieInvalideAfficheLErreur() throws Exception {
        for (String saisie : List.of("", "deux")) {
            ouvrir();
            stop.fieldMinutes.setText(saisie);
            cliquer(stop.boutonStart);
            JOptionPane erreur = fermerDialogue();
            // Once the dialog is gone, this waits for the event thread to finish the rest of the
            // click's work before the state is checked.
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals("Veuillez entrer un chiffre entier de minutes !", erreur.getMessage());
            assertEquals(JOptionPane.ERROR_MESSAGE, erreur.getMessageType());
            assertNull(stop.timer1);
            assertTrue(stop.boutonStart.isEnabled());
            // ouvrir only keeps visible frames, so hiding this one makes the next pass pick up the
            // new window.
            stop.fenetre.dispose();
        }
    }

    @Test
    void arreterRemetAZero() throws Exception {
        ouvrir();
        stop.fieldMinutes.setText("2");
        cliquer(stop.boutonStart);
        attendreBattement();
        cliquer(stop.boutonStop);
        assertEquals("00:00", stop.tim.getText());
        assertFalse(stop.timer1.isRunning());
        assertTrue(stop.boutonStart.isEnabled());
        assertEquals(stop.boutonStart, stop.fenetre.getRootPane().getDefaultButton());
    }

    @Test
    void aProposAfficheLInformation() throws Exception {
        ouvrir();
        cliquer(stop.appos);
        JOptionPane info = fermerDialogue();
        assertEquals(JOptionPane.INFORMATION_MESSAGE, info.getMessageType());
        assertTrue(info.getMessage().toString().startsWith("LetMeSleep est un utilitaire"));
    }

    @Test
    void quitterTermineLeProgramme() throws Exception {
        ouvrir();
        assertEquals(0, catchSystemExit(() -> cliquer(stop.boutonQuitter)));
    }

    @Test
    void finDuDecompteEteintLOrdinateur() throws Exception {
        // Path.of throws NullPointerException if SHUTDOWN_LOG is unset, so this test needs that
        // variable.
        Path log = Path.of(System.getenv("SHUTDOWN_LOG")); //journal du remplaçant stubs/shutdown
        // Deleting first means the poll below only sees output from this run.
        Files.deleteIfExists(log);
        ouvrir();
        // Zero minutes makes the countdown end almost at once.
        stop.fieldMinutes.setText("0");
        int statut = catchSystemExit(() -> {
            cliquer(stop.boutonStart);
            // Waits up to about 10 s for a non-empty log; the exit must happen inside this lambda
            // for catchSystemExit to return its status.
            for (int t = 0; t < 100 && (Files.notExists(log) || Files.size(log) == 0); t++) {
                Thread.sleep(100);
            }
            SwingUtilities.invokeAndWait(() -> { });
        });
        assertEquals(0, statut);
        assertEquals(List.of("shutdown -s -t 1"), Files.readAllLines(log));
    }
}
