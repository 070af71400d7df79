/*
 * Holds one equalizer band's frequency, gain, Q and filter-type parameters under path + index and
 * applies incoming automation points to them. The constructor registers each parameter with the
 * session listener, then registers the automation node when the info is ready. writePoint turns
 * text values into scale positions.
 */
package app.eq.bands;

import a.a.b.a.a.b.o.parameter.FilterTypes;
import a.a.b.a.a.b.o.parameter.FreqScale;
import app.mixer.channel.ChannelInfo;
import app.mixer.node.Unit;
import app.model.PathNode;
import app.model.PointWriter;
import app.network.session.SessionListener;
import app.scale.ScaleSet;
import app.track.TrackContainer;

public class EqBand extends Unit implements PointWriter
{
        private final PathNode         automation ;
        private final TrackContainer    host ;
        
    public EqBand(String path , ChannelInfo info , int index)
        {
        this.host       = info.mixer ;
        // The node is built before path is extended, but from the same path + index string, so the
        // node and the parameters share one prefix.
        this.automation = new PathNode(path + index , host , this)  ;

        boolean ready = info.ready ;
                       
        SessionListener param = info.param ; 
        
        path += index ;
        
        // The default frequency position grows with the band index: index 1 gives 0.15 and index 4
        // gives 0.6.
        this.frequency = info.mixer.createParam(path + "/f" ,    (index * 0.15F)) ;   
        param.onValueChanged(frequency , ready) ;
                
        this.gain       = info.mixer.createParam(path + "/g" ,   0.5F) ;  
        param.onValueChanged(gain , ready) ;
        
        this.q          = info.mixer.createParam(path + "/q" ,   0.3F)  ;  
        param.onValueChanged(q , ready) ;
        
        this.type       = info.mixer.createParam(path + "/type" ,   0)  ;  
        param.onValueChanged(type , ready) ;
    
        if (ready) param.onValue(this.automation) ;
        }

    @Override   
    public final void reset()
        {
        this.automation.activate() ;  
        }
        
    @Override
    public String[] getNames()
        {
        // A new array is returned on each call. getIndices pairs with it position by position in
        // reverse, so "Hi-Cut" goes with 5 and "Low-Cut" with 0.
        String[] names =  { "Hi-Cut" , "Hi-Shlf" ,  "VEQ" , "PEQ" , "Low-Shlf" , "Low-Cut" } ; 
        return names ;  
        }
        
    @Override
    public int[] getIndices()
        {
        int[] indices =  {5 , 4 , 3 , 2 , 1 , 0}  ;
        return indices ;  
        }
        
        
    @Override
    public final void writePoint(int node, String value)
        {
        float val ,  pos ;
        
        int index  ;
        ScaleSet scale = host.clips ;
        
        switch(node)
            {
            case 1 : 
                { 
                // Node 1 maps the type text to an index. Nodes 2 to 4 parse a number and convert
                // it to a position on the grid, base or step scale for frequency, gain and Q
                // respectively. Other nodes are ignored.
                index =  FilterTypes.indexOfType(value)  ;
                type.setValue(index , null) ;
                break ;
                }
                
            case 2 : 
                {
                val =  FreqScale.parseFrequency(value) ;
                pos = scale.gridScale.toPosition(val) ;
                
                frequency.setValue(pos , null) ;
                
                break ;  
                }   
                
            case 3 : 
                {
                val =  Float.parseFloat(value)  ;
                pos = scale.baseScale.toPosition(val) ;
                gain.setValue(pos , null) ;
                break ; 
                }
                
            case 4 : 
                {
                val =  Float.parseFloat(value)  ;
                pos = scale.stepScale.toPosition(val) ;
                q.setValue(pos , null) ;
                break ;
                }
                
            default : break ;
            }
        }
        
    }
