package quadaTec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.media.SoundPool;

import java.util.List;
import java.util.Random;

// objet pour le joueur
public class Joueur {

    public Context context;

    // définition des variables publiques
    public boolean joueurTir;
    public boolean joueurAPerdu = false;
    public boolean joueurObjectifAtteint = false;
    public int joueurSpeed;
    public int joueurPositionX;
    public int joueurPositionY;
    public int joueurInitialPositionX;
    public int joueurInitialPositionY;
    public int joueurNoTextureBloc;
    public int joueurOldNoTextureBloc;
    public long joueurNbPoints;

    // bloc courant du joueur
    Bloc joueurBloc;

    // CONSTRUCTEUR
    // constructeur principale de la classe
    public Joueur(Context context, Bitmap[] listBitmapBlocs, Niveau niveau) {

        // Kept for creating Texte objects during update.
        this.context                 = context;

        // initialisation des variables de la classe
        this.joueurTir                = false;
        // The speed in pixels per update is screen height / 50 with integer division. A 1920-pixel
        // screen gives 38.
        this.joueurSpeed              = niveau.screenHeight / 50;
        this.joueurOldNoTextureBloc   =  0;
        // This is the left edge of column nbBlocsColonne / 2. With minX 40, width 100 and 9
        // columns it is 40 + 100 * 4 = 440, the middle column. With an even count it is the column
        // just right of centre.
        this.joueurInitialPositionX   = niveau.minX + (listBitmapBlocs[0].getWidth() * (niveau.nbBlocsColonne / 2));
        // The bottom row, so the block's lower edge touches the bottom of the screen.
        this.joueurInitialPositionY   = niveau.screenHeight - listBitmapBlocs[0].getHeight();
        this.joueurPositionX          = this.joueurInitialPositionX;
        this.joueurPositionY          = this.joueurInitialPositionY;
        this.joueurNbPoints           = 0;

        // initialisation de la ligne de visée avec la position X du joueur
        // on place tous les blocs de la ligne de visée sous le joueur
        for (int l = 0; l < niveau.nbBlocsLigne; l++) {
            // All aim blocks share the player's X so they draw as one vertical line above the
            // player.
            niveau.listBlocsVise[l].blocPositionX = this.joueurPositionX;
        }

    }

    // initialisation des variables du joueur pour commencer un nouveau niveau
    public void Reinit (Bitmap[] listBitmapBlocs,  Niveau niveau) {

        // initialisation des variables de la classe
        this.joueurAPerdu             = false;
        this.joueurObjectifAtteint    = false;
        this.joueurTir                = false;
        // Geometry is recomputed for the new level. joueurNbPoints is not reset here, so the score
        // carries across levels.
        this.joueurSpeed              = niveau.screenHeight / 50;
        this.joueurInitialPositionX   = niveau.minX + (listBitmapBlocs[0].getWidth() * (niveau.nbBlocsColonne / 2));
        this.joueurInitialPositionY   = niveau.screenHeight - listBitmapBlocs[0].getHeight();
        this.joueurPositionX          = this.joueurInitialPositionX;
        this.joueurPositionY          = this.joueurInitialPositionY;

        // génération aléatoire d'un bloc pour le joueur
        Random mRandom = new Random();
        // randomBloc also stores the drawn index in joueurNoTextureBloc. update relies on that
        // field to pick the bitmap when this block lands.
        int rndBloc = this.randomBloc(mRandom);
        // The constructor leaves joueurBloc null. Reinit must run before update or draw, since
        // both dereference it.
        this.joueurBloc = new Bloc(listBitmapBlocs[rndBloc], Bloc.typeBloc.LETTRE, this.blocLetter(rndBloc), this.joueurInitialPositionX, this.joueurInitialPositionY, niveau.language);

        //  initialisation de la ligne de visée avec la position X du joueur
        for (int l = 0; l < niveau.nbBlocsLigne; l++) {
            niveau.listBlocsVise[l].blocPositionX = this.joueurPositionX;
        }

    }

    // choix du type et de la lettre pour un nouveau Bloc de joueur
    public int randomBloc(Random mRandom) {

        // on tire un nombre entre 0 et 99 qui va définir la nouvelle lettre et son type du bloc Joueur
        int rndLettre = mRandom.nextInt(100);
        //  (noTextureBloc, 0,1,2, .. 25 sont les lettres de l'alphabet, 26 est le bloc vierge et 27 le séparateur de mots)
        if (rndLettre >=  0 && rndLettre <= 14) { joueurNoTextureBloc =  4; }
        if (rndLettre >= 15 && rndLettre <= 23) { joueurNoTextureBloc =  0; }
        if (rndLettre >= 24 && rndLettre <= 31) { joueurNoTextureBloc =  8; }
        if (rndLettre >= 32 && rndLettre <= 37) { joueurNoTextureBloc = 13; }
        if (rndLettre >= 38 && rndLettre <= 43) { joueurNoTextureBloc = 14; }
        if (rndLettre >= 44 && rndLettre <= 49) { joueurNoTextureBloc = 17; }
        if (rndLettre >= 50 && rndLettre <= 55) { joueurNoTextureBloc = 18; }
        if (rndLettre >= 56 && rndLettre <= 61) { joueurNoTextureBloc = 19; }
        if (rndLettre >= 62 && rndLettre <= 67) { joueurNoTextureBloc = 20; }
        if (rndLettre >= 68 && rndLettre <= 72) { joueurNoTextureBloc = 11; }
        if (rndLettre >= 73 && rndLettre <= 75) { joueurNoTextureBloc =  3; }
        if (rndLettre >= 76 && rndLettre <= 78) { joueurNoTextureBloc = 12; }
        if (rndLettre >= 79 && rndLettre <= 80) { joueurNoTextureBloc =  6; }
        if (rndLettre >= 81 && rndLettre <= 82) { joueurNoTextureBloc =  1; }
        if (rndLettre >= 83 && rndLettre <= 84) { joueurNoTextureBloc =  2; }
        if (rndLettre >= 85 && rndLettre <= 86) { joueurNoTextureBloc = 15; }
        if (rndLettre >= 87 && rndLettre <= 88) { joueurNoTextureBloc =  5; }
        if (rndLettre >= 89 && rndLettre <= 90) { joueurNoTextureBloc =  7; }
        if (rndLettre >= 91 && rndLettre <= 92) { joueurNoTextureBloc = 21; }
        if (rndLettre == 93)                    { joueurNoTextureBloc =  9; }
        if (rndLettre == 94)                    { joueurNoTextureBloc = 16; }
        if (rndLettre == 95)                    { joueurNoTextureBloc = 10; }
        if (rndLettre == 96)                    { joueurNoTextureBloc = 22; }
        if (rndLettre == 97)                    { joueurNoTextureBloc = 23; }
        if (rndLettre == 98)                    { joueurNoTextureBloc = 24; }
        if (rndLettre == 99)                    { joueurNoTextureBloc = 25; }

        // Only indices 0 to 25 are assigned, so a player block is always a letter, never blank
        // (26) or separator (27).
        return (joueurNoTextureBloc);
    }

    // affectation de la lettre selon le noBloc choisi (et utilisé en retour de la fonction randomBloc)
    public char blocLetter(int noBloc) {

        // Any index outside 0 to 25 keeps a blank character, including 26 and 27.
        char letter = ' ';
        // correspondance entre le numéro de texture du bloc et sa lettre
        if(noBloc ==  0) {letter = 'A';}
        if(noBloc ==  1) {letter = 'B';}
        if(noBloc ==  2) {letter = 'C';}
        if(noBloc ==  3) {letter = 'D';}
        if(noBloc ==  4) {letter = 'E';}
        if(noBloc ==  5) {letter = 'F';}
        if(noBloc ==  6) {letter = 'G';}
        if(noBloc ==  7) {letter = 'H';}
        if(noBloc ==  8) {letter = 'I';}
        if(noBloc ==  9) {letter = 'J';}
        if(noBloc == 10) {letter = 'K';}
        if(noBloc == 11) {letter = 'L';}
        if(noBloc == 12) {letter = 'M';}
        if(noBloc == 13) {letter = 'N';}
        if(noBloc == 14) {letter = 'O';}
        if(noBloc == 15) {letter = 'P';}
        if(noBloc == 16) {letter = 'Q';}
        if(noBloc == 17) {letter = 'R';}
        if(noBloc == 18) {letter = 'S';}
        if(noBloc == 19) {letter = 'T';}
        if(noBloc == 20) {letter = 'U';}
        if(noBloc == 21) {letter = 'V';}
        if(noBloc == 22) {letter = 'W';}
        if(noBloc == 23) {letter = 'X';}
        if(noBloc == 24) {letter = 'Y';}
        if(noBloc == 25) {letter = 'Z';}

        return(letter);
    }

    // la méthode la plus longue (et laide) de tout le code !!!
    public int update(Niveau niveau, Bitmap[] listBitmapBlocs, Random mRandom, List<String> listMots , SoundPool soundPool, int [] listSons) {

        int i, l;
        String points;

        // update returns -1 once the player has lost, 0 otherwise.
        if (!this.joueurAPerdu) {

            // on positionne le nouveau bloc du joueur selon sa nouvelle position
            this.joueurBloc.blocPositionX = this.joueurPositionX;

            // on positionne les blocs de visée selon la nouvelle position, si elle a changée
            for (l = 0; l < niveau.nbBlocsLigne; l++) {
                // The aim blocks follow the player's X on every update, so they always sit in the
                // player's column.
                niveau.listBlocsVise[l].blocPositionX = this.joueurPositionX;
            }

            // si le bloc est de type séparateur, on vérifie qu'il y a un mot complet sous le curseur grâce à la Ligne de visée
            if (this.joueurBloc.blocTypeBloc == Bloc.typeBloc.SEPARATEUR && niveau.vise ) {

                // This is the column index: (x - minX) / width. With x = 440, minX = 40 and width
                // 100 it is 4. The player X must lie inside the grid, or the array access below
                // throws.
                i = (this.joueurBloc.blocPositionX - niveau.minX) / this.joueurBloc.blocBitmap.getWidth();

                StringBuilder wordVise = new StringBuilder();
                for (l = 0; l < niveau.nbBlocsLigne; l++) {
                    // VIERGE, BONUS2 and BONUS3 cells are skipped. The column is read top to
                    // bottom, and each separator empties the builder. The result is the letters
                    // below the last separator, the word closest to the player.
                    if (niveau.listBlocs[i][l].blocTypeBloc != Bloc.typeBloc.VIERGE && niveau.listBlocs[i][l].blocTypeBloc != Bloc.typeBloc.BONUS2 && niveau.listBlocs[i][l].blocTypeBloc != Bloc.typeBloc.BONUS3) {
                        wordVise.append(niveau.listBlocs[i][l].blocLettre);
                        if (niveau.listBlocs[i][l].blocTypeBloc == Bloc.typeBloc.SEPARATEUR) {
                            // un séparateur termine le mot précédent, on ne garde que les lettres placées après lui
                            wordVise.setLength(0);
                        }
                    }
                }
                //  on vérifie que le mot trouvé existe dans notre liste de mots, on affiche alors les différents blocs en vert jusqu'au joueur.
                if (listMots.indexOf(wordVise.toString()) != -1) { // le mot existe bien, on peut commencer la vision
                    // The tint runs bottom-up until the first separator, covering the same letters
                    // a shot would clear. Blocks flagged x2 or x3 keep their blue or red filter.
                    for (l = niveau.nbBlocsLigne - 1; l >= 0; l--) {
                        if (!niveau.listBlocs[i][l].blocBonusX2 && !niveau.listBlocs[i][l].blocBonusX3 && niveau.listBlocs[i][l].blocTypeBloc != Bloc.typeBloc.VIERGE && niveau.listBlocs[i][l].blocTypeBloc != Bloc.typeBloc.BONUS2 && niveau.listBlocs[i][l].blocTypeBloc != Bloc.typeBloc.BONUS3) {
                            if (niveau.listBlocs[i][l].blocTypeBloc == Bloc.typeBloc.SEPARATEUR) {
                                break;
                            }
                            // Multiplies the block's colours by a light green and adds 1 to each
                            // channel.
                            ColorFilter filter = new LightingColorFilter(Color.rgb(189, 248, 150), 1);
                            niveau.listBlocs[i][l].blocPaint.setColorFilter(filter);
                        }
                    }

                }
            }

            // tir de notre joueur !
            if (this.joueurTir) { // on tire (c'est la galère dans le code !!!)

                i = (this.joueurBloc.blocPositionX - niveau.minX) / this.joueurBloc.blocBitmap.getWidth();
                // After the loop this is one past the lowest occupied row, or -1 when the column
                // holds only VIERGE, BONUS2 or BONUS3 cells. Rows 0 to 2 occupied gives 3. Row 0
                // is the top, since a row's Y is height * row.
                int maxLigneCollision = -1;
                StringBuilder word = new StringBuilder();
                for (l = 0; l < niveau.nbBlocsLigne; l++) {
                    if (niveau.listBlocs[i][l].blocTypeBloc != Bloc.typeBloc.VIERGE && niveau.listBlocs[i][l].blocTypeBloc != Bloc.typeBloc.BONUS2 && niveau.listBlocs[i][l].blocTypeBloc != Bloc.typeBloc.BONUS3) {
                        if (l >= maxLigneCollision) {
                            maxLigneCollision = l + 1;
                        }
                        // on forme le mot éventuel avec les lettres de la colonne, un séparateur remet le mot à zéro
                        word.append(niveau.listBlocs[i][l].blocLettre);
                        if (niveau.listBlocs[i][l].blocTypeBloc == Bloc.typeBloc.SEPARATEUR) {
                            word.setLength(0);
                        }
                    }

                }

                // la colonne n'est pas pleine, le bloc du joueur peut monter
                if (maxLigneCollision < niveau.nbBlocsLigne) {

                    // on décolore tous les blocs de la colonne qui ont été changés lors de la visée
                    for (l = niveau.nbBlocsLigne - 1; l >= 0; l--) {
                        if (!niveau.listBlocs[i][l].blocBonusX2 && !niveau.listBlocs[i][l].blocBonusX3 && niveau.listBlocs[i][l].blocTypeBloc != Bloc.typeBloc.VIERGE && niveau.listBlocs[i][l].blocTypeBloc != Bloc.typeBloc.BONUS2 && niveau.listBlocs[i][l].blocTypeBloc != Bloc.typeBloc.BONUS3) {
                            // Removes the green aim tint from this column before the block rises.
                            // Bonus-flagged blocks are left alone so their colour survives.
                            niveau.listBlocs[i][l].blocPaint.setColorFilter(null);
                        }
                    }

                    // le joueur tire, le bloc monte
                    this.joueurBloc.blocPositionY -= this.joueurSpeed;

                    // si le bloc atteint le bord supérieur, on le stoppera dans le if suivant

                    if (maxLigneCollision == -1 && this.joueurBloc.blocPositionY <= 0) {
                        // colonne vide : le bloc s'arrête sur la première ligne
                        maxLigneCollision = 0;
                        this.joueurBloc.blocPositionY = 0;
                    }

                    // A collision happens once the block's top edge reaches the bottom of the
                    // lowest occupied row, Y <= height * maxLigneCollision. With a height of 100
                    // and three rows filled, it stops at Y <= 300, and the new Bloc is snapped to
                    // Y = 300 whatever overshoot the last step of joueurSpeed caused.
                    if (maxLigneCollision != -1 && this.joueurBloc.blocPositionY <= this.joueurBloc.blocBitmap.getHeight() * maxLigneCollision) {
                        // collision, il faut placer le bloc tombé et en renvoyer un nouveau ...

                        this.joueurTir = false;
                        // Sound 0 plays on every landing, before any word check.
                        soundPool.play(listSons[0], 1, 1, 1, 0, 1);

                        // seulement si c'est un bloc mot-séparateur
                        if (this.joueurBloc.blocTypeBloc == Bloc.typeBloc.SEPARATEUR) {

                            // on vérifie si le mot formé est bien dans la liste (dans le cas du tir en cours)
                            if (listMots.indexOf(word.toString()) != -1) { // le mot existe bien, suppression des blocs (changement des cases existantes du tableau par des "VIERGE" et incrémentation des points

                                int sumPoints = 0;
                                boolean blX2 = false;
                                boolean blX3 = false;
                                // initialisation de Random
                                Random mRndColor = new Random();
                                // One colour is drawn per word, and every point text of that word
                                // shares it.
                                int value = mRndColor.nextInt(4);
                                // This scans bottom-up and stops at the first separator, so only
                                // the letters of the word nearest the player are cleared. The
                                // separator above them stays in place. Each cleared cell becomes a
                                // VIERGE block using bitmap 26 at the same position.
                                for (l = niveau.nbBlocsLigne - 1; l >= 0; l--) {
                                    if (niveau.listBlocs[i][l].blocTypeBloc != Bloc.typeBloc.VIERGE && niveau.listBlocs[i][l].blocTypeBloc != Bloc.typeBloc.BONUS2 && niveau.listBlocs[i][l].blocTypeBloc != Bloc.typeBloc.BONUS3) {
                                        if (niveau.listBlocs[i][l].blocTypeBloc == Bloc.typeBloc.SEPARATEUR) {
                                            break;
                                        }
                                        else {

                                            // récupération de la valeur des points du bloc
                                            points = String.valueOf(niveau.listBlocs[i][l].blocPoints);
                                            sumPoints += niveau.listBlocs[i][l].blocPoints;

                                            if(niveau.listBlocs[i][l].blocBonusX2) {
                                                blX2 = true;
                                            }
                                            if(niveau.listBlocs[i][l].blocBonusX3) {
                                                blX3 = true;
                                            }

                                            // on génère le texte animé avec les points pour le bloc actuellement traité
                                            // on remplit le premier objet texte disponible de la liste
                                            for(int t=0; t<niveau.nbTextes; t++) {
                                                if(niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE) {
                                                    // The Texte is built at the block centre, and its
                                                    // position is then recomputed from the measured
                                                    // text.
                                                    niveau.listTextes[t] = new Texte(this.context, niveau.listBlocs[i][l].blocPositionX + (niveau.listBlocs[i][l].blocBitmap.getWidth() / 2), niveau.listBlocs[i][l].blocPositionY + niveau.listBlocs[i][l].blocBitmap.getHeight(), points, Texte.typeTexte.ANIMEPOINTS);
                                                    // paramètres du texte animé
                                                    niveau.listTextes[t].texteStrokedPaint.getTextBounds(niveau.listTextes[t].texteString.toString(), 0, niveau.listTextes[t].texteString.length(), niveau.listTextes[t].texteBounds);
                                                    float textWidth = niveau.listTextes[t].texteStrokedPaint.measureText(points);
                                                    // Centres the text on the block. With block x 440,
                                                    // width 100 and text width 30, the text starts at
                                                    // 440 + 50 - 15 = 475.
                                                    niveau.listTextes[t].textePosX = niveau.listBlocs[i][l].blocPositionX + (niveau.listBlocs[i][l].blocBitmap.getWidth() / 2) - (textWidth / 2);
                                                    // Centres the text vertically using the measured
                                                    // bounds height.
                                                    niveau.listTextes[t].textePosY = niveau.listBlocs[i][l].blocPositionY + ((niveau.listBlocs[i][l].blocBitmap.getHeight() - niveau.listTextes[t].texteBounds.height()) / 2);

                                                    // changement de la couleur du texte avec Random
                                                    if (value == 0) {
                                                        niveau.listTextes[t].textePaint.setARGB(255, 236, 103, 231);
                                                        niveau.listTextes[t].texteStrokedPaint.setColor(Color.argb(255, 82, 21, 75));

                                                    }
                                                    if (value == 1) {
                                                        niveau.listTextes[t].textePaint.setARGB(255, 114, 219, 215);
                                                        niveau.listTextes[t].texteStrokedPaint.setColor(Color.argb(255, 24, 80, 78));

                                                    }
                                                    if (value == 2) {
                                                        niveau.listTextes[t].textePaint.setARGB(255, 234, 211, 17);
                                                        niveau.listTextes[t].texteStrokedPaint.setColor(Color.argb(255, 111, 101, 21));

                                                    }
                                                    if (value == 3) {
                                                        niveau.listTextes[t].textePaint.setARGB(255, 207, 77, 77);
                                                        niveau.listTextes[t].texteStrokedPaint.setColor(Color.argb(255, 99, 31, 31));

                                                    }
                                                    break;
                                                }
                                            }

                                            // suppression de la case mettant un bloc vierge
                                            Bloc b = new Bloc(listBitmapBlocs[26], Bloc.typeBloc.VIERGE, ' ', niveau.listBlocs[i][l].blocPositionX, niveau.listBlocs[i][l].blocPositionY, niveau.language);
                                            niveau.listBlocs[i][l] = b;

                                        }
                                    }

                                }

                                // The else makes x2 take precedence. A word containing both kinds
                                // of bonus block is multiplied by 2 only, for example 12 points
                                // becomes 24. Sound 4 plays for any multiplier, sound 1 otherwise.
                                if(blX2) {
                                    // si on a rencontré dans le mot un bloc bonus2, les points sont multipliés par 2
                                    sumPoints *= 2;
                                    // son
                                    soundPool.play(listSons[4], 1, 1, 1, 0, 1);
                                } else {
                                    if(blX3) {
                                        // si on a rencontré dans le mot un bloc bonus3, les points sont multipliés par 3
                                        sumPoints *= 3;
                                        // son
                                        soundPool.play(listSons[4], 1, 1, 1, 0, 1);
                                    } else {
                                        // son
                                        soundPool.play(listSons[1], 1, 1, 1, 0, 1);
                                    }
                                }

                                // incrémentation des points
                                this.joueurNbPoints += sumPoints;

                                // The length bonus is length minus 1 for lengths 3 to 9, and 10
                                // for length 10. Any other length gives 0.
                                int bonusLongueur = 0;
                                if (word.length() == 3) {   bonusLongueur =  2; }
                                if (word.length() == 4) {   bonusLongueur =  3; }
                                if (word.length() == 5) {   bonusLongueur =  4; }
                                if (word.length() == 6) {   bonusLongueur =  5; }
                                if (word.length() == 7) {   bonusLongueur =  6; }
                                if (word.length() == 8) {   bonusLongueur =  7; }
                                if (word.length() == 9) {   bonusLongueur =  8; }
                                if (word.length() == 10) {  bonusLongueur = 10; }

                                // bonus points longueur 3 ==> 2pts, 4 ==> 3pts, 5 ==> 4pts, 6 ==> 5pts, 7 ==> 6pts, 8 ==> 7pts,  9 ==> 8pts, 10 ==> 10pts
                                this.joueurNbPoints += bonusLongueur;
                                String jpoints = String.valueOf(this.joueurNbPoints);

                                // score cumulé affiché en premier
                                // on remplit le premier objet texte disponible de la liste
                                for(int t=0; t<niveau.nbTextes; t++) {
                                    if(niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE) {
                                        niveau.listTextes[t] = new Texte(this.context, 0, 0, jpoints, Texte.typeTexte.SCOREJOUEUR);
                                        niveau.listTextes[t].textePaint.getTextBounds(niveau.listTextes[t].texteString.toString(), 0, niveau.listTextes[t].texteString.length(), niveau.listTextes[t].texteBounds);
                                        niveau.listTextes[t].textePosX = (niveau.screenWidth - niveau.listTextes[t].texteBounds.width()) / 2;
                                        niveau.listTextes[t].textePosY = (niveau.screenHeight / 2) - niveau.listTextes[t].texteBounds.height();

                                        break;
                                    }
                                }

                                // on affiche le ou les bonus gagné(s) en plus
                                if(bonusLongueur >= 2) {
                                    for(int t=0; t<niveau.nbTextes; t++) {
                                        if(niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE) {
                                            niveau.listTextes[t] = new Texte(this.context, 0, 0, "+ " + bonusLongueur, Texte.typeTexte.ANIMEPOINTS);
                                            niveau.listTextes[t].textePaint.getTextBounds(niveau.listTextes[t].texteString.toString(), 0, niveau.listTextes[t].texteString.length(), niveau.listTextes[t].texteBounds);
                                            niveau.listTextes[t].textePosX = (niveau.screenWidth - niveau.listTextes[t].texteBounds.width()) / 2;
                                            // Stacked around mid-screen in units of text height:
                                            // the length bonus 9 heights above, x2 at 2 heights
                                            // above, x3 one height below.
                                            niveau.listTextes[t].textePosY = (niveau.screenHeight / 2) - niveau.listTextes[t].texteBounds.height() * 9;
                                            // changement de la couleur du texte en blanc
                                            niveau.listTextes[t].textePaint.setARGB(255, 241, 241, 241);
                                            niveau.listTextes[t].texteStrokedPaint.setColor(Color.argb(255, 65, 65, 65));

                                            break;
                                        }
                                    }
                                }

                                // si on a trouvé un bloc bonus2 on affiche sous les bonus un x2 (on ne fait que multiplier les points par 2)
                                for(int t=0; t<niveau.nbTextes; t++) {
                                    // blX2 is part of the condition, so without an x2 bonus the
                                    // loop takes no slot.
                                    if(niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE && blX2) {
                                        niveau.listTextes[t] = new Texte(this.context, 0, 0, "x2", Texte.typeTexte.BONUSX2);
                                        niveau.listTextes[t].textePaint.getTextBounds(niveau.listTextes[t].texteString.toString(), 0, niveau.listTextes[t].texteString.length(), niveau.listTextes[t].texteBounds);
                                        niveau.listTextes[t].textePosX = (niveau.screenWidth - niveau.listTextes[t].texteBounds.width()) / 2;
                                        niveau.listTextes[t].textePosY = (niveau.screenHeight / 2) - niveau.listTextes[t].texteBounds.height() * 2;

                                        break;
                                    }
                                }

                                // si on a trouvé un bloc bonus3 sans bonus2 (qui l'emporte) on affiche sous les bonus un x3 (on ne fait que multiplier les points par 3)
                                for(int t=0; t<niveau.nbTextes; t++) {
                                    if(niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE && blX3 && !blX2) {
                                        niveau.listTextes[t] = new Texte(this.context, 0, 0, "x3", Texte.typeTexte.BONUSX3);
                                        niveau.listTextes[t].textePaint.getTextBounds(niveau.listTextes[t].texteString.toString(), 0, niveau.listTextes[t].texteString.length(), niveau.listTextes[t].texteBounds);
                                        niveau.listTextes[t].textePosX = (niveau.screenWidth - niveau.listTextes[t].texteBounds.width()) / 2;
                                        niveau.listTextes[t].textePosY = (niveau.screenHeight / 2) + niveau.listTextes[t].texteBounds.height();
                                        break;
                                    }
                                }

                            } else { // le mot n'existe pas, on place un bloc séparateur à sa position finale
                                // An unknown word leaves a separator in the landing row, at Y =
                                // height * maxLigneCollision.
                                Bloc b = new Bloc(listBitmapBlocs[27], Bloc.typeBloc.SEPARATEUR, ' ', this.joueurBloc.blocPositionX, this.joueurBloc.blocBitmap.getHeight() * maxLigneCollision, niveau.language);
                                niveau.listBlocs[i][maxLigneCollision] = b;
                            }

                        } // fin if (bloc SEPARATEUR)
                        else { // bloc lettre

                            // BONUS2 and BONUS3 cells count as free when scanning, so the landing
                            // row can hold a bonus cell. The letter placed there inherits the
                            // bonus flag and tint, and the flag is read back when a word is
                            // scored.
                            if(niveau.listBlocs[i][maxLigneCollision].blocTypeBloc == Bloc.typeBloc.BONUS2) { // on collisionne sur un bloc bonus2 ==> bloc bonus2
                                // The bitmap comes from joueurNoTextureBloc, not from joueurBloc.
                                // This only matches because randomBloc sets the field each time a
                                // new joueurBloc is made, so those two steps must stay together.
                                Bloc b = new Bloc(listBitmapBlocs[this.joueurNoTextureBloc], this.joueurBloc.blocTypeBloc, this.joueurBloc.blocLettre, this.joueurBloc.blocPositionX, this.joueurBloc.blocBitmap.getHeight() * maxLigneCollision, niveau.language);
                                ColorFilter filter = new LightingColorFilter(Color.argb(255, 0, 199, 201), 1); // bleu
                                b.blocPaint.setColorFilter(filter);
                                b.blocBonusX2 = true;
                                niveau.listBlocs[i][maxLigneCollision] = b;
                            } else if(niveau.listBlocs[i][maxLigneCollision].blocTypeBloc == Bloc.typeBloc.BONUS3) { // on collisionne sur un bloc bonus3 ==> bloc bonus3
                                Bloc b = new Bloc(listBitmapBlocs[this.joueurNoTextureBloc], this.joueurBloc.blocTypeBloc, this.joueurBloc.blocLettre, this.joueurBloc.blocPositionX, this.joueurBloc.blocBitmap.getHeight() * maxLigneCollision, niveau.language);
                                ColorFilter filter = new LightingColorFilter(Color.argb(255, 255, 158, 158), 1); // rouge
                                b.blocPaint.setColorFilter(filter);
                                b.blocBonusX3 = true;
                                niveau.listBlocs[i][maxLigneCollision] = b;
                            } else { // bloc lettre sur bloc (vierge ou lettre)
                                Bloc b = new Bloc(listBitmapBlocs[this.joueurNoTextureBloc], this.joueurBloc.blocTypeBloc, this.joueurBloc.blocLettre, this.joueurBloc.blocPositionX, this.joueurBloc.blocBitmap.getHeight() * maxLigneCollision, niveau.language);
                                niveau.listBlocs[i][maxLigneCollision] = b;
                            }

                        }

                        // création d'un nouveau bloc pour le joueur
                        int rndBloc = this.randomBloc(mRandom);
                        // The new block starts at the current player X, not the initial one, at
                        // the bottom row Y.
                        this.joueurBloc = new Bloc(listBitmapBlocs[rndBloc], Bloc.typeBloc.LETTRE, this.blocLetter(rndBloc), this.joueurPositionX, this.joueurInitialPositionY, niveau.language);

                        // contrôle de la colonne (on vient de le remplir) et donc de la fin de jeu !
                        if (niveau.NiveauEnded()) {
                            this.joueurAPerdu = true;
                            return(-1);
                        } else {
                            return (0);
                        }

                    } // la collision n'est pas encore active ...
                    return (0);

                } else { // la colonne est pleine, on ne peut pas tirer
                    // The shot is cancelled without moving the block. The return value stays 0,
                    // since this is not a loss.
                    this.joueurTir = false;
                    return (0);
                }

            } // fin if (this.joueurTir)

            // pas de tir en cours
            return (0);

        } else { // le joueur a perdu, on arrête la mise à jour
            return (-1);
        }

    }

    // dessin du bloc Joueur
    public void draw(Canvas canvas) {
        // envoi du bloc sur le canvas en position courante, (pas de bonus sur le joueur)
        canvas.drawBitmap(this.joueurBloc.blocBitmap, this.joueurBloc.blocPositionX, this.joueurBloc.blocPositionY, null);
    }

}
