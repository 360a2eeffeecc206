{"variant":{"width":320,"height":480},
 "views":[
  {"name":"title_pnl","type":"Panel","left":0,"top":0,"width":320,"height":50,"color":"#FF4B8BBE"},
  {"name":"menu_btn","type":"Button","parent":"title_pnl","left":2,"top":2,"width":46,"height":46,"text":"☰","textsize":20,"color":"#00000000"},
  {"name":"title_lbl","type":"Label","parent":"title_pnl","left":50,"top":0,"width":220,"height":50,"textsize":18,"halign":"CENTER"},
  {"name":"listallaves","type":"Custom:com.dalvidex.upkey.listadollaves","left":0,"top":50,"width":320,"height":380,"color":"#FFFFFFFF","custom":{"modo":"","altura":70,"showrssi":false}},
  {"name":"img_init","type":"ImageView","left":80,"top":100,"width":160,"height":160,"color":"#FF4B8BBE"},
  {"name":"signin_btn","type":"Button","left":60,"top":330,"width":200,"height":46,"text":"Sign in"},
  {"name":"qr_btn","type":"Button","left":60,"top":382,"width":200,"height":46,"text":"Scan QR code"},
  {"name":"omni_logo","type":"ImageView","left":90,"top":436,"width":140,"height":30,"color":"#FFB0BEC5"}
 ]}
