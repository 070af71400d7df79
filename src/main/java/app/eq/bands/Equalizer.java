/*
 * Builds an equalizer group of bands and computes, for one band at a time, its magnitude response
 * in dB across the analysis frequencies of a FilterResponse. The constructor creates the shared on
 * parameter and fills the band array, placing FilterSlopes at both ends when slopes is set.
 * mapBlock reads the band's type, frequency, gain and Q, converts them through the scale set,
 * writes one dB value per analysis frequency into block, and returns whether the curve should be
 * shown. mapValue and mapIndex give the band's raw frequency and its inverted gain for placing its
 * handle.
 */
package app.eq.bands;

import app.audio.eq.FilterResponse;
import app.mixer.channel.ChannelInfo;
import app.mixer.node.Group;
import app.mixer.node.Unit;
import app.network.session.SessionListener;
import app.scale.ScaleSet;

public final class Equalizer extends  Group
{
    public Equalizer(String path , ChannelInfo info , int bandCount , boolean slopes)
        {
        SessionListener param = info.param ;
        
        this.enabled  = info.mixer.createParam(path + "/eq/on" , false) ;
        // The on parameter is registered directly with onValue, without the ready flag the bands
        // pass.
        param.onValue(this.enabled) ;
        
        this.bands = new EqBand[bandCount] ;
        
        int start  = 0 ;
        int stop   = bandCount ;
        
        // With slopes, the two outer bands are FilterSlopes numbered 1 and 6, and the loop fills
        // only positions 1 to 4. Index 5 is written directly, so bandCount must be at least six
        // here.
        if (slopes)
            { 
            this.bands[0] = new FilterSlopes(path + "/eq/" , info , 1) ;
            this.bands[5] =  new FilterSlopes(path + "/eq/" , info , 6) ;
            start         = 1 ;
            stop          = 5 ;
            }
        
        for (int  i= start ; i < stop ; i++)
            {
            // Bands are numbered from one, so position 0 gets index 1, which EqBand uses both in
            // its path and in its default frequency.
            this.bands[i] = new EqBand(path + "/eq/" , info , i + 1) ;
            }
        }
        
    @Override
    public final boolean mapBlock(FilterResponse response , ScaleSet scale , float[]  block , int index)
        {
         // index must lie inside the band array, and block must hold at least response.bandCount
         // values.
         Unit band =  bands[index] ;
        
        float freqVal , gainVal , qVal ;
        
        int type = (int) band.type.getValue() ;
        
        freqVal =  (float) band.frequency.getValue() ;
        // Each stored value is converted in two steps on its own scale, fromIndex then
        // fromPosition, before the formulas multiply the frequency by 2π. The bands' writePoint
        // goes the other way with toPosition.
        freqVal =  scale.gridScale.fromIndex(freqVal) ;
        freqVal =  scale.gridScale.fromPosition(freqVal) ;

        gainVal =  (float) band.gain.getValue()  ; 
        gainVal =  scale.baseScale.fromIndex(gainVal) ;
        gainVal =  scale.baseScale.fromPosition(gainVal) ;
        
        qVal =  (float) band.q.getValue() ; 
        qVal =  scale.stepScale.fromIndex(qVal) ;
        qVal =  scale.stepScale.fromPosition(qVal) ;
        
        // fills block with the band's response in dB for each analysis frequency
        switch(type)
            {
            case 0: 
                { 
                // Type 0 uses only the band frequency, not gain or Q. Each analysis frequency is
                // also turned into radians per second before 20·log10 of the magnitude ratio is
                // stored.
                double freq      =  freqVal * 2 * (Math.PI) ;
                double freqSq    =  freq * freq  ;
                double invFactor =  freq / 0.7649999797344208 ;
                
                float  point ;
                double numeS ,   numeR  ;
                double denomS  ;
                double range , coord2 ;
                
                double omega;  
                
                for (int i = 0 ; i < response.bandCount ; i++)
                    {
                    omega          =  response.frequencies[i] * 2 * Math.PI  ;

                    coord2          =  omega * omega ;
                    
                    range          =  (freqSq - coord2)  ;
                    numeR          =  ((coord2 * coord2) -  (freqSq * coord2) )  ;
                    numeS          =   (omega * invFactor * coord2)  ;

                    denomS         =  (freqSq) * (coord2) ;
                    denomS         =  denomS / 0.5852249689936643 ; 
                 
                    point          =  (float) (20 * Math.log10(Math.sqrt((numeS * numeS) +  (numeR * numeR)) / (range * range +  denomS))) ; 
                    block[i]       =  point ;
                    }
                    
                break ;
            }
            
        case 1 :
            { 
            double freq      =    freqVal *  2 * Math.PI ;
            // Gain in dB is divided by 40 rather than 20 before the power of ten, so gain is the
            // square root of the linear amplitude. For example, 12 dB gives 10^0.3, about 2.0.
            double dbl       =    gainVal / 40 ;
            double gain      =    Math.pow(10 , dbl) ;
            double gainSq    =    gain * gain ;
  
            double freqSq    =    freq * freq  ;
            double freqBiq   =    freqSq * freqSq ;
                
            // These terms depend only on the band settings, so they are computed once outside the
            // loop and each analysis frequency costs only a few multiplies. Q is not used by this
            // type.
            double termA1    =    gain / 0.6400000190734865 ;
            double termA2    =    (termA1 - gainSq - 1) * freqSq ;
            double termA3    =    Math.sqrt(gain) * gain / 0.800000011920929 * (1 - gain) ;
            double freqCube  =    freqSq * freq ;
            double termA4    =    termA1 * freqSq ;
            
            double range,  coord2 , xS, xR , line;  
            
            double omega;  
                
            float  point ;
            
            for (int i = 0 ; i < response.bandCount ; i++)
                {
                omega            =    response.frequencies[i] * 2 * Math.PI ;
                coord2           =    omega * omega  ;
                 
                range            =    ((coord2 * coord2 + freqBiq) * gain + coord2 * termA2) * gain ;
                xS               =    (omega * (freq * coord2) + freqCube * omega) * termA3 ;
                 
                // Types 1 and 4 share every setup term and differ only here: type 1 uses freqSq -
                // gain·coord2, while type 4 uses gain·freqSq - coord2.
                xR               =    freqSq - gain * coord2 ;
                line             =    coord2 * termA4 ;
                
                point            =   (float) (20 * Math.log10(Math.sqrt((xS * xS) + (range * range)) / (line + xR * xR))) ;
                block[i]         =    point ; 
                }
        }
            
        break ;
            
        case 2 :
        
            {
            double amp = 1 ;
            
            // Types 2 and 3 hand the work to computeCurve with frequency, gain and Q, and differ
            // only in the amp argument, 1 versus 0.6.
            response.computeCurve(freqVal , gainVal , qVal , block , amp);  

            break ;
            }
            
        case 3 :
        
            {
            double amp = 0.6 ;
            
            response.computeCurve(freqVal , gainVal , qVal , block , amp);  

            break ;
            }
        
        case 4 : 
            {
            double freq      =  freqVal * 2 * Math.PI  ;
            double gain      =  gainVal / 40  ;
            gain             =  Math.pow(10 , gain) ;
            
            double gainSq    =  gain * gain  ;
            
            double freqSq    =  freq * freq  ;
            double freqBiq   =  freqSq * freqSq ;
            
            double sCoef     =  gain / 0.6400000190734865 ;
            
            double range1    =  (sCoef - gainSq - 1) * freqSq ;

            double range2    =  Math.sqrt(gain) * gain / 0.800000011920929 * (1 - gain) ;
            
            double range3    =  freqSq * freq ;

            double range4    =  sCoef * freqSq ;
            
            double range, coord2 , xS, xR , line;  
            
            double omega ;
            
            float  point ;

            for (int i = 0 ; i < response.bandCount ; i++)
                {
                omega      =  response.frequencies[i] * 2 * Math.PI  ;
                coord2     =  omega * omega  ;
                 
                range      =  ((coord2 * coord2 + freqBiq) * gain + coord2 * range1) * gain ;
                xS         =  (omega * (freq * coord2) + range3 * omega) * range2 ;
                xR         =  gain * freqSq - coord2 ;
                line       =  coord2 * range4 ;
                point      =  (float) (20 * Math.log10(Math.sqrt((xS * xS) + (range * range)) / (line + xR * xR))) ;
                            
                block[i] =  point ;
                }

            break ;
            }
            
        case 5 : 
            {
            // Type 5 uses only the frequency and the same two constants as type 0. Its odd-power
            // term range3 is negated before the loop.
            double freq      =  freqVal * (2 * Math.PI)  ;
            
            double freqSq    =  freq * freq  ;
            double freqBiq   =  freqSq * freqSq ;
            
            double range3    =  -(freq * freqSq) / 0.7649999797344208 ;
            
            double range, coord2 , line , xR , cross ;
            
            double omega ;
            
            for (int i = 0 ; i < response.bandCount ; i++)
                {
                omega      =  response.frequencies[i] * (2 * Math.PI)  ;
                coord2     =  omega * omega  ;
                
                xR         =  freqSq - coord2 ;
                cross      =  coord2 * freqSq ;
                line       =  freqBiq - cross ;
                range      =  omega * range3 ;
                
                line       =  (20 * Math.log10(Math.sqrt((range * range) + (line * line)) / (cross / 0.5852249689936643 + xR * xR))) ;
                
                block[i]   = (float) line ;
                }

            break ;
            }
                
        // Types 6 to 13 pass the raw frequency value, not the converted freqVal. Types 6, 7, 10
        // and 11 call the plain magnitude method with 6, 12, 18 and 24. Types 8 and 12 call the
        // model variant with the grid scale and 12 or 24, and types 9 and 13 call the shifted
        // variant with 12 or 24. Any other type leaves block as it was.
        default : 
        
           // cut slopes: the first band uses the low-pass variants, the others the high-pass ones
           if (index == 0)    
                {
                switch(type)
                    {
                     case  6: 
                      response.lowPassMagnitude((float) band.frequency.getValue() , block , 6) ;  
                      break ;  
                      
                      case  7: 
                      response.lowPassMagnitude((float) band.frequency.getValue() , block , 12) ;  
                      break ;  
                      
                      case 8 :  
                      response.lowPassWithModel(scale.gridScale , (float) band.frequency.getValue() , block , 12) ; 
                      break ;  
                      
                      case 9 :  
                       response.lowPassShifted((float) band.frequency.getValue() , block , 12) ; 
                       break ; 
                       
                       case  10 : 
                         response.lowPassMagnitude((float) band.frequency.getValue() , block , 18) ;  
                         break ;  
                         
                         case  11: 
                         response.lowPassMagnitude((float) band.frequency.getValue() , block , 24) ;  
                         break ;  
                      
                         case 12: 
                         response.lowPassWithModel(scale.gridScale , (float) band.frequency.getValue() , block , 24) ; 
                         break ;  
                         
                         case 13 :  response.lowPassShifted((float) band.frequency.getValue() , block , 24) ; 
                         break ; 
                         
                         default: 
                         break ;
                    }
                }
            else
                {
                switch(type)
                    {
                     case  6: 
                      response.highPassMagnitude((float) band.frequency.getValue() , block , 6) ;  
                      break ;  
                      
                      case  7: 
                      response.highPassMagnitude((float) band.frequency.getValue() , block , 12) ;  
                      break ;  
                      
                      case 8 :  
                      response.highPassWithModel(scale.gridScale , (float) band.frequency.getValue() , block , 12) ; 
                      break ;  
                      
                      case 9 :  
                       response.highPassShifted((float) band.frequency.getValue() , block , 12) ; 
                       break ;  
                        
                       case  10 : 
                      response.highPassMagnitude((float) band.frequency.getValue() , block , 18) ;  
                      break ;  
                       
                      
                      case  11: 
                      response.highPassMagnitude((float) band.frequency.getValue() , block , 24) ;  
                      break ;  
                      
                      case 12: 
                       response.highPassWithModel(scale.gridScale , (float) band.frequency.getValue() , block , 24) ; 
                       break ;  
                      
                      case 13 :  response.highPassShifted((float) band.frequency.getValue() , block , 24) ; 
                       break ; 
                       
                      default: 
                      break ;
                    }
                }   
        }
          
        // The return value is visibility. It is false whenever the group's on parameter is off,
        // whatever curve was just written.
        boolean visible = true ;
        
        if (! (boolean) enabled.getValue())  visible = false ;
        
        else
            {
            // With six bands, for example, bands[0] at type 7 makes index 1 return false, while
            // type 3 there leaves it visible. Fewer than six bands never hides anything.
            boolean validLength =  bands.length >=  6 ;
            
            // the second and the second-to-last band are hidden while the outer band is a cut slope
            if (validLength)
                {
                if (index == 1)  
                    {
                    int value = (int) bands[0].type.getValue() ;
                    visible = (value <= 5) ;  
                    }
                
                else if (index == (bands.length -2))
                    {
                    int value = (int) bands[bands.length - 1].type.getValue() ;
                    visible = (value <= 5) ;  
                    }
                }
            }
            
         return visible ;   
        }
      
     @Override  
    public final float mapValue(ScaleSet scale , int index)
        {
        // Returns the stored frequency position as it is, without the conversions mapBlock
        // applies. The scale argument is not consulted.
        return  (float) bands[index].frequency.getValue() ;
        }
        
     @Override 
    public final float mapIndex(int index)  
        {
        // Gain is inverted, so a higher stored gain gives a smaller value: 0.5 stays 0.5 and 0.8
        // gives about 0.2.
        float gain  =  (float) bands[index].gain.getValue() ;
           
        return  1 - gain ;
        }
          
    }
