{"variant":{"width":320,"height":480},
 "views":[
  {"name":"title_lbl","type":"Label","left":10,"top":20,"width":300,"height":40,"halign":"CENTER","textsize":18,"textcolor":"#FF000000"},
  {"name":"user_et","type":"EditText","left":20,"top":80,"width":280,"height":46,"singleline":true},
  {"name":"pass_et","type":"EditText","left":20,"top":134,"width":280,"height":46,"singleline":true,"password":true},
  {"name":"hotel_et","type":"EditText","left":20,"top":188,"width":280,"height":46,"singleline":true},
  {"name":"login_btn","type":"Button","left":60,"top":250,"width":200,"height":46,"text":"Sign in"},
  {"name":"huella_btn","type":"Button","left":60,"top":304,"width":200,"height":46,"text":"Log in with your fingerprint"},
  {"name":"chgpwd_lbl","type":"Label","left":60,"top":366,"width":200,"height":30,"halign":"CENTER","textcolor":"#FF4B8BBE"}
 ]}
