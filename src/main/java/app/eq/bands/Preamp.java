/*
 * A preamp mapping that draws a response curve from its frequency parameter and can add invert and
 * trim parameters. mapBlock writes twice the dB value of the same expression Equalizer uses for
 * band type 0, and returns the enabled state.
 */
package app.eq.bands;

import app.audio.eq.FilterResponse;
import app.mixer.channel.ChannelInfo;
import app.mixer.node.Mapping;
import app.scale.ScaleSet;

public final class Preamp extends Mapping
{
    @Override  
    public final boolean mapBlock(FilterResponse response , ScaleSet scale , float[]  block , int index)
        {
        float gainVal = (float) frequency.getValue() ;
        
        // The stored value goes through FilterResponse's secondModel rather than the scale set,
        // then is turned into radians per second.
        double freq      =   response.secondModel.fromPosition(gainVal) * (2 * Math.PI)  ;

        double freqSq    =   freq * freq  ;
            
        double invFactor =   freq / 0.7649999797344208 ;

        // response in dB, doubled
        for (int i = 0 ; i < response.bandCount ; i++)
            {
            double omega     =  response.frequencies[i] * (2 * Math.PI)  ;
            
            double coord2    =  omega * omega ;
            double range     =  freqSq - coord2 ;
            double denomS    =  freqSq * coord2 ;
            double numeR     =  coord2 * coord2 - denomS ;
            double numeS     =  omega * invFactor * coord2 ;

            block[i]     =  (float) (20 * Math.log10(Math.sqrt((numeS * numeS) + (numeR * numeR)) / (denomS / 0.5852249689936643 + range * range)) * 2) ;
            }
        
        boolean visible =  (boolean) enabled.getValue() ;
        
        return visible ;
        }
      
     @Override  
    public final float mapValue(ScaleSet scale , int index)
        {
        // The grid position of 400 is scaled by the stored value, so a value of 0 puts the handle
        // at 0 and 1 puts it at that position.
        return  scale.gridScale.toPosition(400) * (float) frequency.getValue() ;
        }
        
     @Override 
    public final float mapIndex(int index)  
        {
        // The vertical handle position is fixed at the middle.
        return  0.5F ;
        }
       
     public final void loadInvert(String path , ChannelInfo info)
        {
        // Unlike the band parameters, invert and trim are registered with onValue directly, with
        // no ready flag.
        this.invert = info.mixer.createParam(path + "/preamp/invert" , false) ;
        
        info.param.onValue(this.invert) ; 
        }
       
     public final void loadTrim(String path , ChannelInfo info)
        {
        this.trim = info.mixer.createParam(path + "/preamp/trim" , 0F) ;
        
        info.param.onValue(this.trim) ; 
        }
    }
