import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * One listener serves the three buttons and the "A Propos" menu item. actionPerformed tells them
 * apart by the event source.
 */
public class letMeSleep implements ActionListener {


 //la methode ActionPerformed(ou introduire le listener) est commune aux éléments suivant

    JFrame fenetre; //declaration de la fenetre principale JFrame
    JPanel panel; //declaration du paneau principale JPanel qui va accueillir les autres paneaux
    JPanel panel2; // panneau defini comme haut
    JPanel panel3;// panneau defini comme milieu
    JPanel panelRebours; //panneau situer en haut contenant le temps restant
    JPanel minp;//panneau situer en bas contenant l'entry du nombre de minutes
    JPanel butp;//panneau situer au milieu contenant les boutons
    JTextField fieldMinutes; //TextField pour entré le nombre en minute
    JButton boutonStart; //bouton de départ
    JButton boutonStop;//bouton d'arret
    JButton boutonQuitter;//bouton de fermeture
    JLabel tim;
    JLabel min;// l'intitulé du label du nombre de minutes
    int minute, seconde=0, minutesSaisies; /*nombre de minutes qui prennent la valeur de minutesSaisies tandis que seconde est intialisé
    car sa valeur fluctue en fonction du temps écoulé dans le timer. minutesSaisies est variable globale afin de récupere une valeur qui correspond au nombre de minutes
    saisie dans le TextField*/
    ActionListener tache_timer; //le receveur de l'événement ActionListener
    Timer timer1; //definition du timer
    JMenuBar menu;//declaration d'un barre de menu
    JMenu help;//declare un element compris dans la barre de menu appelé l'aide
    JMenuItem appos;//declare un élément du menu nommé a propos
    public letMeSleep() {

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); //recupere en fonction de la definition de l'écran la résolution de l'écran dans laquelle sont récuperé la hauteur et de la largeur(getwidth et getheight) de l'écran en pixel cree une variable screenSize de type Dimension

        fenetre = new JFrame(); //renseigne la fenetre JFrame
        fenetre.setVisible(true); //rend visible la fenetre
        fenetre.setTitle("LetMeSleep v1.0"); //défini le titre de la fenetre
        fenetre.setSize(450, 225); //définit la taille de la fenetre
        // This must follow setSize so that getWidth and getHeight return 450 and 225. On a
        // 1920x1080 screen the window lands at (735, 427).
        fenetre.setLocation((screenSize.width - fenetre.getWidth()) / 2, (screenSize.height - fenetre.getHeight()) / 2); //centre la fenstre par raport a l'écran(parent)
        fenetre.setResizable(false); //le redimensonnement de la fenetre ne sera pas possible

        fenetre.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); //fermeture du programme lors de la fermeture de la fenetre
        fenetre.setContentPane(buildContentPane()); // définit le paneau content comme etant le pane principale
        // This must follow setContentPane(buildContentPane()), because boutonStart is created
        // there and would otherwise still be null.
        fenetre.getRootPane().setDefaultButton(boutonStart); /*définit le bouton start comme
        le bouton par défaut (touche Entrée)*/

        this.menu = new JMenuBar();//definition de la barre de menu
        help = new JMenu("Menu");//definition du l'association entre "menu" et "help"
        appos = new JMenuItem("A Propos");//definition du premier menu nommé 'appos'
        appos.addActionListener(this); //ecoute de l'action executé sur le menu
        this.menu.add(help); //ajout a la barre de menu le menu nommé help(aide)
        help.add(appos);//association de la barre de menu help a l'onglet appos nommé a propos
        fenetre.setJMenuBar(menu);//affecte a la fenetre une barre de menu
    }


    private JPanel buildContentPane() { //construction du paneau principale
        panel = new JPanel(); //renseignement du panneau principale (il contient tout les autres paneaux)
        panel.setLayout(new BorderLayout()); //définit le layout BorderLayout en haut, au milieu et en bas
        panel.setBackground(Color.white); //Associe une couleur d'arriere plan
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10)); /*definit les bordures
        du panneau principale de n'importe qu'elle position (haut,bas,etc..)*/



        /*Debut de la création des différents panneaux*/


        //création du panneau d'en haut
        panel2 = new JPanel(); //declare le nouveau panneau appelé panel2
        panel2.setLayout(new BorderLayout()); /*definit le layout associé au panneau comme etant BorderLayout
        ce qui me permettra de controler l'endroit ou seront placés les éléments qui composeront le panneau*/



        //création du panneau du milieu
        panel3 = new JPanel(); //declare le panneau numero 3 principal
        panel3.setLayout(new BorderLayout()); //definit le layout nommé borderlayout y associé



        //création du premier panneau du haut (qui contient le temps de rebours) appellé "panelRebours"
        panelRebours = new JPanel(); //définit le panneau en tant que JPanel
        panelRebours.setLayout(new FlowLayout()); /*associe le layout nommé "FlowLayout" au panneau
        pour placer les éléments graphique a l'interieur*/
        panelRebours.setBackground(Color.white); //définit le background du panneau a blanc
        panelRebours.setBorder(BorderFactory.createTitledBorder( //affecte un cadre au panneau la ligne "titled border" qui permet d'injecter un titre au cadre
                                                                    "Temps restant" //String qui décrit le titre selon sont emplacement
                                                                ));



        //création du 2e panneau du bas (qui contient le textfield du nombre de mintues)
        minp = new JPanel(); //défini le panneau du bas appelé "minp"
        minp.setBackground(Color.white); //associe fond blanc au panneau
        minp.setLayout(new FlowLayout()); //disposition des éléments dans le panneau sur un la meme ligne ou ils sont amener a gagner de la place
        minp.setBorder(BorderFactory.createTitledBorder("Nombre de minutes"));



        //création du panneau du millieu
        butp = new JPanel(); //définit le panneau nommé butp
        butp.setBackground(Color.white); //associe une couleur blanc au panneau
        butp.setLayout(new FlowLayout()); //définit le panneau comme étant un flowlayout


        /*Fin de la création des différents panneaux*/



        /*Début de l'instanciation des composants graphiques*/


            fieldMinutes = new JTextField(10); //définit le champs de texte appellé fieldMinutes
            boutonQuitter = new JButton("Quitter");
            boutonQuitter.addActionListener(this); // ajout d'un receveur d'action de la methode actionPerform() au bouton quitter
            boutonStart = new JButton("Démarrer"); // déclare le bouton démarrer
            boutonStart.addActionListener(this); // ecoute l'action sur le bouton demarrer
            boutonStop = new JButton("Arrêter"); // declare le bouton arreter
            boutonStop.addActionListener(this); //ajout d'un receveur d'action de la methode actionPerform() au bouton arreter
            tim=new JLabel("",JLabel.CENTER); //instanction du JLabel appellé tim
            tim.setText("00:00"); // definit le texte qui sera d'ajout au label qui le suit
            min = new JLabel("Minutes : "); //ajout du label nommé min



        /*Fin de l'instanciation des composants graphiques*/



        /*Ajout des composant graphique aux différents panneaux*/


        panel.add(panel2, BorderLayout.NORTH); //ajout du panneau 2(celui du haut) a panel1(le panneau principale)


            panel2.add(panelRebours, BorderLayout.NORTH); //ajout du panneel du haut encadré appelé "Temps Restant"
            panelRebours.add(tim); //ajout du label tim au panelRebours
            panel2.add(minp, BorderLayout.SOUTH); //ajout du panneau du bas au panneau du haut (panel2)
            minp.add(min); //ajout du label min au panneau du bas
            minp.add(fieldMinutes); //ajout au panneau minp du textField "fieldMinutes"


        panel.add(panel3, BorderLayout.CENTER); //ajout au panel1 du panneau3 selon le layout du milieu (grand)
        panel3.add(butp, BorderLayout.CENTER); //ajout au panneau du millieu (panel3) le butp
            butp.add(boutonStart); //bouton demarrer ajouter au panneau du milieu(butp)
            butp.add(boutonStop); //ajout du bouton arreter au panneau du milieu
            butp.add(boutonQuitter); //ajout du bouton qui permet de quitter le programme

        /*Fin de l'ajout des différents panneaux sur le composant graphique "panel.add()" */


        return panel; //renvoie le panneau principal
    }

    @Override
    public void actionPerformed(ActionEvent ev) { //methode commune a tout les éléments du programmes qui nécessite un ecouteur d'action

        // Sources are compared by reference against the stored components, so each component must
        // be the same instance that received addActionListener(this).
        Object source = ev.getSource();//renvoie la source des donnée en fonction des evenemnets execute dans le programme

        if(boutonStart == source){ //si on clique sur le bouton start

                validerReponse(); // vérifie si un champs a été renseigné et si le chiffre est valable
                // The same test as in validerReponse is repeated because that method reports the
                // error but returns nothing. Without this return, an invalid entry would start a
                // countdown from the previous minutesSaisies.
                if(this.fieldMinutes.getText().trim().compareTo("")==0 || this.isValide()==false){
                    return; // saisie invalide : le décompte ne démarre pas
                }
                rebours(); // prépare le timer du décompte
                timer1.start(); // associe le start au timer
                // Enter now stops the countdown instead of restarting it. Stop switches the
                // default button back.
                fenetre.getRootPane().setDefaultButton(boutonStop);// met en tant que bouton par défaut le bouton de stop

                // Start stays disabled while counting, so a second click cannot build a new Timer
                // and replace timer1 while the old one keeps running.
                boutonStart.setEnabled(false); //rend l'action du bouton start impossible quand il est cliqué

            }else if(boutonStop == source){ //si la source de l'évenement correspond au bouton stop

                // Only the display is reset here; minute and seconde keep their values until the
                // next start calls rebours.
                this.tim.setText("00:00"); // remet l'affichage a zero
                fenetre.getRootPane().setDefaultButton(boutonStart); // rend par défaut le bouton de start
                this.timer1.stop(); // arret du timer
                this.boutonStart.setEnabled(true); //rend la possibilité d'utiliser le bouton start aprés avoir choisi stop

            }else if(appos == source){

                JOptionPane.showMessageDialog(null,
                "LetMeSleep est un utilitaire, programmé par Marc Dubois, qui vous " +
                "permet d'éteindre votre ordinateur après un certain nombre de minutes.",
                "A Propos",JOptionPane.INFORMATION_MESSAGE); /*affichage d'une boite de dialogue d'information
                avec le message et le titre de la fenetre*/

            }else if(boutonQuitter == source){
                System.exit(0); //se terminera apres avoir exécuté une action (boutonquitter)
            }

    }



    public void rebours() { //cette méthode prépare le timer du décompte

            this.minute = this.minutesSaisies; //le nombre de minutes restantes prend le chiffre saisi par l'utilisateur dans le TextField
            // Seconds are reset together with minutes, so a restart after Stop always begins from
            // whole minutes.
            this.seconde=0;
        tache_timer = new ActionListener() { //appel de la classe anonyme des actions
            @Override
            public void actionPerformed(ActionEvent evt) { //méthode defini par l'interface actionlistener
                // Each tick counts down one second, borrowing a minute when seconds wrap below
                // zero. For 2 minutes entered, the first tick shows "1:59" and minute reaches -1
                // on tick 121, about 121 s after start. For 0 minutes it reaches -1 on the first
                // tick.
                seconde--;
                if(seconde==-1){  //si les sérondes sont a -1
                    seconde=59;
                    minute--; //décrémente les minutes
                }
                // This is checked before the label update, so the display never shows a negative
                // minute. Reaching -1 stops the timer, runs the shutdown command and ends the
                // process.
                if(minute==-1){ //si les minutes sont a -1
                    timer1.stop(); //appel a la méthode d'arret du timer1
                    try {
                        // "-s -t 1" asks Windows to shut down after one second. If the command
                        // cannot be launched, the IOException is ignored and the program still
                        // exits below.
                        Runtime.getRuntime().exec("shutdown -s -t 1"); //pour un arret windows
                    } catch (IOException ex) {

                    }
                    System.exit(0); //et fermera la fenetre


                }

                // Seconds are not zero-padded, so five seconds shows as "1:5" rather than "1:05".
                tim.setText(minute+":"+seconde); //affecte au label tim le texte "minute:seconde"
     }
        };
        // The Swing Timer repeats every 1000 ms and fires on the event dispatch thread, so the
        // listener can update the label directly. A new Timer is built on every start.
        this.timer1 = new Timer(1000, tache_timer); /*définit le temps qui défile pour qu'une action se produise
                                                avec "delay" et reproduit l'action"actionPerformed" (3e element)à une intervalle de 1000ms*/
    }

    public void validerReponse(){ //methode validerReponse
        if( this.fieldMinutes.getText().trim().compareTo("")==0 ||  //si le champs de texte est vide
            this.isValide()==false){ //ou ne contient pas un chiffre entier valide
            JOptionPane.showMessageDialog(
                null, //pas de fenetre parente
                "Veuillez entrer un chiffre entier de minutes !", //champs de texte
                "Erreur", //titre de l'erreur
                JOptionPane.ERROR_MESSAGE //correspond a une boite de message d'erreur
            );
            // timer1 only exists after the first successful start, so it can be null here.
            if(this.timer1 != null){
                this.timer1.stop(); //arret du timer
            }
        }else{
            // This is only reached after isValide has rejected every non-digit, so the untrimmed
            // text holds digits only.
            this.minutesSaisies=Integer.parseInt(fieldMinutes.getText()); //le nombre de minutes mis a jour selon la saisie
        }
    }

    private boolean isValide(){
        // An empty string passes this loop and returns true, which is why callers test for empty
        // text separately. The text is not trimmed here, so spaces around the digits make the
        // input invalid.
        for(int i=0; i<this.fieldMinutes.getText().length(); i++){ //itéré le nombre de caractere
            if(this.isNumeric(this.fieldMinutes.getText().charAt(i))==false){
                return false;
            }
        }
        return true;
    }

    /**
     * Only the ASCII digits 0 to 9 are accepted. Signs, spaces, decimal points and other digit
     * characters are rejected, so parseInt never receives a minus sign.
     */
    private boolean isNumeric(char c){ //permet de savoir si le charactere est un chiffre entier valide
        String numeric ="0123456789";
        for(int i=0; i<numeric.length(); i++){
            if(c==numeric.charAt(i)){
                return true;
            }
        }
        return false;
    }

    public static void main(String[] args) {
        letMeSleep stop = new letMeSleep(); //appel a mon premier objet fenetre
        stop.fenetre.setVisible(true); //activation de la visibilité de la fenetre
    }
}
